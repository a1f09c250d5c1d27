/*
 * A dialog holding one ImageView built in code. Glide loads the URL that newInstance stored under
 * "image_url" into that view, and a tap on the image dismisses the dialog.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * A product's image, large. A tap closes it.
 */
public class ImageZoomFragment extends BaseDialogFragment {

    public static ImageZoomFragment newInstance(String imageUrl) {
        ImageZoomFragment fragment = new ImageZoomFragment();
        Bundle args = new Bundle();
        args.putString("image_url", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return ImageZoomFragment.class.getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        // adjustViewBounds lets the view resize itself to keep the image's aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Allowing state loss means a tap that arrives after the state was saved does not
                // throw.
                dismissAllowingStateLoss();
            }
        });
        // Glide.with(this) ties the load to this fragment's lifecycle.
        Glide.with(this).load(getArguments().getString("image_url")).into(imageView);
        return imageView;
    }
}
