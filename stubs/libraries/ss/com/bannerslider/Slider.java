// Stand-in for the banner slider library (ss.com.bannerslider), which no registry here serves:
// a view that shows its adapter's slides one at a time, moving to the next every interval.
package ss.com.bannerslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ss.com.bannerslider.adapters.SliderAdapter;
import ss.com.bannerslider.viewholder.ImageSlideViewHolder;

public class Slider extends FrameLayout {
    static ImageLoadingService imageLoadingService;

    private final ImageSlideViewHolder holder;
    private SliderAdapter adapter;
    private int interval;
    private int selected;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getItemCount() > 0) {
                setSelectedSlide((selected + 1) % adapter.getItemCount());
            }
        }
    };

    /**
     * This stub shows each slide in one ImageView with no swiping and no slide indicators, both of
     * which the banner slider library's Slider provides.
     */
    public Slider(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        holder = new ImageSlideViewHolder(imageView);
    }

    public static void init(ImageLoadingService service) {
        imageLoadingService = service;
    }

    public static ImageLoadingService getImageLoadingService() {
        return imageLoadingService;
    }

    public void setAdapter(SliderAdapter adapter) {
        this.adapter = adapter;
        setSelectedSlide(0);
    }

    public void setInterval(int interval) {
        this.interval = interval;
        setSelectedSlide(selected);
    }

    public void setSelectedSlide(int position) {
        removeCallbacks(next);
        if (adapter == null || position >= adapter.getItemCount()) {
            return;
        }
        selected = position;
        adapter.onBindImageSlide(position, holder);
        if (interval > 0) {
            postDelayed(next, interval);
        }
    }
}
