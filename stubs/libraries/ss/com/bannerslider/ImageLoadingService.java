// Stand-in for the banner slider library (ss.com.bannerslider), which no registry here serves:
// the image loading hook that the app's PicassoImageLoadingService fills.
package ss.com.bannerslider;

import android.widget.ImageView;

public interface ImageLoadingService {
    void loadImage(String url, ImageView imageView);
}
