/*
 * Shows a list of photo URLs as zoomable pages, with one gallery_swipe view per page, each loaded
 * with its own progress bar. A tap on any page's image calls the Refreshable's onRefresh. The list
 * is copied at construction, and the two view fields are rebound for each page that is created.
 */
package pt.zalvarix.agoranoite.ui;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;

public class GalleryZoomAdapter extends PagerAdapter {


    private List<String> photos;
    private Refreshable listener;

    @BindView(R.id.gallery_swipe__img)
    PhotoView vImage;

    @BindView(R.id.gallery_swipe__progress)
    ProgressBar vProgressBar;

    public GalleryZoomAdapter(List<String> photos, Refreshable listener) {
        this.photos = new ArrayList<>(photos);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.gallery_swipe, container, false);
        // Binding here also attaches the click handler to this page's image, so every page's image
        // reports taps, not only the latest one.
        ButterKnife.bind(this, v);

        AppUtils.loadImage(photos.get(position), vImage, vProgressBar);
        container.addView(v);
        return v;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Takes no position, so a tap on any page produces the same onRefresh call.
     */
    @OnClick(R.id.gallery_swipe__img)
    public void onImageClicked() {
        listener.onRefresh();
    }

}
