/*
 * Pages through a list of photo URLs, with one inflated cover_photo view per page. Each page loads
 * its image with its own progress bar and reports taps to a ResultListener, passing the tapped
 * position and the whole list. The list is copied into a new ArrayList at construction, so later
 * changes to the caller's list do not change the page count.
 */
package pt.zalvarix.agoranoite.ui;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;

public class GalleryAdapter extends PagerAdapter {

    private List<String> photos;

    /**
     * Rebound by every instantiateItem call, so these two fields point at the most recently
     * created page and are only used inside that call.
     */
    @BindView(R.id.cover_photo__img)
    ImageView vPhoto;

    @BindView(R.id.cover_photo__progress)
    ProgressBar vProgress;

    private ResultListener listener;

    public GalleryAdapter(List<String> photos, ResultListener listener) {
        this.photos = new ArrayList<>(photos);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = LayoutInflater.from(container.getContext()).inflate(R.layout.cover_photo, container, false);
        ButterKnife.bind(this, v);

        AppUtils.loadImage(photos.get(position), vPhoto, vProgress);
        // Each page gets its own listener that holds its position, so a tap reports that page's
        // index and not the index of the page created last.
        v.setOnClickListener(new PhotoClickListener(position));
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough to match them.
        return view == object;
    }

    private class PhotoClickListener implements View.OnClickListener {

        private int position;

        private PhotoClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            listener.onResult(position, photos);
        }
    }

}
