// Stand-in for BGABanner (cn.bingoogolapple.bgabanner), written from this app's calls.
package cn.bingoogolapple.bgabanner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A ViewPager banner: one page per view or model, an optional tip line, auto play and guide enter/skip. */
public class BGABanner extends RelativeLayout {
    private static final String AUTO_NS = "http://schemas.android.com/apk/res-auto";

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    private final BannerPager viewPager;
    private final TextView tipView;
    private final List<View> views = new ArrayList<>();
    private final List<Object> models = new ArrayList<>();
    private final List<String> tips = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean autoPlayAble;
    private final int autoPlayInterval;
    private View enterView;
    private View skipView;
    private GuideDelegate guideDelegate;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (views.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
                postDelayed(this, autoPlayInterval);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoPlayAble = attrs == null || attrs.getAttributeBooleanValue(AUTO_NS, "banner_isAutoPlayAble", true);
        autoPlayInterval = attrs == null ? 3000 : attrs.getAttributeIntValue(AUTO_NS, "banner_autoPlayInterval", 3000);
        viewPager = new BannerPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setBackgroundColor(0x44000000);
        tipView.setSingleLine(true);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        tipView.setPadding(pad * 2, pad, pad * 2, pad);
        tipView.setGravity(Gravity.CENTER_VERTICAL);
        tipView.setVisibility(GONE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        tipParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(tipView, tipParams);
        viewPager.setAdapter(new BannerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                showPageState(position);
                if (pageChangeListener != null) pageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) pageChangeListener.onPageScrollStateChanged(state);
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Pages made of the given views; the adapter, if set, is called with a null model. */
    public void setData(List<View> views) {
        fill(views, null, null);
    }

    /** One ImageView page per model, filled by the adapter; tips[i] is shown under page i. */
    public void setData(List<?> models, List<String> tips) {
        List<View> pages = new ArrayList<>();
        if (models != null) {
            for (int i = 0; i < models.size(); i++) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                pages.add(imageView);
            }
        }
        fill(pages, models, tips);
    }

    @SuppressWarnings("unchecked")
    private void fill(List<View> pages, List<?> newModels, List<String> newTips) {
        stopAutoPlay();
        List<Object> modelCopy = newModels == null ? new ArrayList<>() : new ArrayList<Object>(newModels);
        List<String> tipCopy = newTips == null ? new ArrayList<String>() : new ArrayList<>(newTips);
        views.clear();
        models.clear();
        tips.clear();
        if (pages != null) views.addAll(pages);
        models.addAll(modelCopy);
        tips.addAll(tipCopy);
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            final View view = views.get(i);
            if (adapter != null) adapter.fillBannerItem(this, view, getModel(position), position);
            if (delegate != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delegate.onBannerItemClick(BGABanner.this, view, getModel(position), position);
                    }
                });
            }
        }
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        showPageState(0);
        startAutoPlay();
    }

    private Object getModel(int position) {
        return position < models.size() ? models.get(position) : null;
    }

    private void showPageState(int position) {
        if (position < tips.size() && tips.get(position) != null && tips.get(position).length() > 0) {
            tipView.setText(tips.get(position));
            tipView.setVisibility(VISIBLE);
        } else {
            tipView.setVisibility(GONE);
        }
        boolean last = position == views.size() - 1;
        if (enterView != null) enterView.setVisibility(last ? VISIBLE : GONE);
        if (skipView != null) skipView.setVisibility(last ? GONE : VISIBLE);
    }

    public List<String> getTips() {
        return tips;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, true);
    }

    public int getItemCount() {
        return views.size();
    }

    public void setAllowUserScrollable(boolean allow) {
        viewPager.scrollable = allow;
    }

    /** Views of the enclosing layout that end the guide: enterResId on the last page, skipResId (0: none) before it. */
    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, GuideDelegate delegate) {
        guideDelegate = delegate;
        autoPlayAble = false;
        stopAutoPlay();
        Activity activity = findActivity(getContext());
        enterView = enterResId == 0 || activity == null ? null : activity.findViewById(enterResId);
        skipView = skipResId == 0 || activity == null ? null : activity.findViewById(skipResId);
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideDelegate != null) guideDelegate.onClickEnterOrSkip();
            }
        };
        if (enterView != null) enterView.setOnClickListener(click);
        if (skipView != null) skipView.setOnClickListener(click);
        showPageState(viewPager.getCurrentItem());
    }

    public void startAutoPlay() {
        removeCallbacks(autoPlayTask);
        if (autoPlayAble && views.size() > 1) postDelayed(autoPlayTask, autoPlayInterval);
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class BannerAdapter extends PagerAdapter {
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
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    private static class BannerPager extends ViewPager {
        boolean scrollable = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }
}
