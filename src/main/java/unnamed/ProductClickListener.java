package unnamed;

import android.view.View;

public interface ProductClickListener {
    void onProductClicked(int productIndex, View viewClicked);

    void onProductImageClicked(String imageUrl);
}
