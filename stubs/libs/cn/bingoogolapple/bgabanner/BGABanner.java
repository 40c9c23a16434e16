// Stand-in for BGABanner 2.2.x (only the members the app calls): a ViewPager that pages through
// local pictures or through models filled by the Adapter (these also turn every 3 s and show
// their tip), and tells the Delegate which item was tapped.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Each setData call builds fresh ImageViews and passes them to show, which swaps the page list,
 * rewires the click listeners, installs a new PagerAdapter, resets the tip to page 0 and restarts
 * or cancels the 3-second turn. The adapter fills model pages only when the pager instantiates
 * them, and attaching or detaching the view restarts or cancels the turn.
 */
public class BGABanner extends RelativeLayout {
    private static final long AUTO_PLAY_INTERVAL = 3000;
    private final ViewPager viewPager;
    private final TextView tipView;
    private final List<View> views = new ArrayList<>();
    private List<?> models;
    private List<String> tips;
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlay;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                // The last page wraps to the first with a plain jump, so page 2 of 3 goes to 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
            }
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0x66000000);
        tipView.setGravity(Gravity.CENTER_VERTICAL);
        tipView.setPadding(16, 8, 16, 8);
        tipView.setVisibility(GONE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(tipView, tipParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTip(position);
            }
        });
    }

    /** Local pictures, decoded to fit localImageSize; the delegate gets a null model for them. */
    public void setData(BGALocalImageSize localImageSize, ImageView.ScaleType scaleType, int... resIds) {
        List<View> pages = new ArrayList<>();
        for (int resId : resIds) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(scaleType);
            Bitmap bitmap = decode(resId, localImageSize);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            } else {
                imageView.setImageResource(resId);
            }
            pages.add(imageView);
        }
        show(pages, null, null, false);
    }

    /** One ImageView a model, filled by the adapter; tips are shown under the pictures. */
    public void setData(List<?> models, List<String> tips) {
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            pages.add(imageView);
        }
        show(pages, models, tips, true);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public int getItemCount() {
        return views.size();
    }

    public View getCurrentItemView() {
        return views.isEmpty() ? null : views.get(viewPager.getCurrentItem());
    }

    @SuppressWarnings("unchecked")
    private void show(List<View> pages, List<?> models, List<String> tips, boolean autoPlay) {
        views.clear();
        views.addAll(pages);
        this.models = models;
        this.tips = tips;
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onBannerItemClick(BGABanner.this, v, modelAt(position), position);
                    }
                }
            });
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                if (adapter != null && BGABanner.this.models != null) {
                    adapter.fillBannerItem(BGABanner.this, view, modelAt(position), position);
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showTip(0);
        this.autoPlay = autoPlay;
        removeCallbacks(autoPlayTask);
        if (autoPlay && isAttachedToWindow()) {
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    private Object modelAt(int position) {
        return models == null || position >= models.size() ? null : models.get(position);
    }

    private void showTip(int position) {
        boolean hasTip = tips != null && position < tips.size() && tips.get(position) != null;
        tipView.setText(hasTip ? tips.get(position) : null);
        tipView.setVisibility(hasTip ? VISIBLE : GONE);
    }

    private Bitmap decode(int resId, BGALocalImageSize size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), resId, options);
        options.inSampleSize = 1;
        // The sample size doubles while the next halving still reaches the maximum in either
        // dimension, and the minimum sizes are not kept. For example, 1000x800 against 300x300
        // stops at 2 and decodes 500x400.
        while (options.outWidth / (options.inSampleSize * 2) >= size.maxWidth
                || options.outHeight / (options.inSampleSize * 2) >= size.maxHeight) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(getResources(), resId, options);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay) {
            removeCallbacks(autoPlayTask);
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }
}
