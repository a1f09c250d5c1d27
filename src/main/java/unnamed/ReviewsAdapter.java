/*
 * Binds Review objects into review_layout rows. The adapter keeps its own list, which starts from
 * the constructor's reviews and grows through addReviews. Title and comment collapse when their
 * text is empty, and a missing date shows as blank.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.global.foodpanda.android.R;
import com.global.foodpanda.android.data.models.Review;

import java.util.ArrayList;

/**
 * Review rows: author, date, rating, title and comment.
 */
public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewHolder> {
    /**
     * The adapter's own list: the caller's list is copied in, so later changes to it do not reach
     * the adapter.
     */
    private final ArrayList<Review> reviews = new ArrayList<>();

    /**
     * @param reviews the first reviews; may be null
     */
    public ReviewsAdapter(ArrayList<Review> reviews) {
        if (reviews != null) {
            this.reviews.addAll(reviews);
        }
    }

    /**
     * Appends without notifying. The caller must tell the adapter about the new rows, for example
     * with notifyItemRangeInserted starting at the old count.
     */
    public void addReviews(ArrayList<Review> more) {
        reviews.addAll(more);
    }

    @Override
    public ReviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReviewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.review_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ReviewHolder holder, int position) {
        Review review = reviews.get(position);
        holder.name.setText(review.authorName);
        // A null date shows an empty string instead of being formatted.
        holder.date.setText(review.date == null ? "" : DateFormats.REVIEW_DATE_FORMAT.format(review.date));
        holder.rating.setRating(review.rating);
        holder.title.setText(review.title);
        // Visibility is set on every bind, in both directions, so a recycled row that hid an empty
        // title shows the next row's title again.
        holder.title.setVisibility(TextUtils.isEmpty(review.title) ? View.GONE : View.VISIBLE);
        holder.comment.setText(review.comment);
        holder.comment.setVisibility(TextUtils.isEmpty(review.comment) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    static class ReviewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView date;
        final TextView title;
        final TextView comment;
        final RatingBar rating;

        ReviewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.textViewName);
            date = view.findViewById(R.id.textViewDate);
            title = view.findViewById(R.id.textViewCommentTitle);
            comment = view.findViewById(R.id.textViewComment);
            rating = view.findViewById(R.id.ratingBar);
        }
    }
}
