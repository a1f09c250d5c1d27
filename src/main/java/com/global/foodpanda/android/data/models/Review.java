package com.global.foodpanda.android.data.models;

import java.util.Date;

/**
 * One review of a vendor, as /reviews lists it.
 */
public class Review extends JsonParcelable {

    public static final Creator<Review> CREATOR = creator(Review.class);

    public String authorName;
    public String title;
    public String comment;
    public Date date;
    public float rating;
}
