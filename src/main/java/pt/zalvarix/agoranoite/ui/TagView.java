/*
 * Chip view showing a tag's icon and text on a tag-shaped background. When highlighted, it paints
 * an accent fill behind its children. Each setter sets the background and the content, and setTag
 * and setMusicTags also give the chip its fixed height and right margin.
 */
package pt.zalvarix.agoranoite.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import pt.zalvarix.agoranoite.R;
import pt.zalvarix.agoranoite.core.AppUtils;
import pt.zalvarix.agoranoite.data.model2.Tag;

public class TagView extends LinearLayout implements Highlightable {
    @BindView(R.id.tag_view__icon) ImageView vIcon;
    @BindView(R.id.tag_view__text) TextView vText;

    private boolean highlighted;
    private Paint highlightPaint;
    /**
     * One params object per view with wrap width, 20dp height and a 2dp right margin. It is
     * applied by setTag and setMusicTags but not by setTagText.
     */
    private LinearLayout.LayoutParams tagLayoutParams;

    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init(){
        // Inflates tag_view into this layout before binding, since the bound ids belong to the
        // inflated children.
        this.inflate(this.getContext(), R.layout.tag_view, this);
        ButterKnife.bind(this);
        // Layouts skip onDraw by default; this turns it back on so the highlight can be painted.
        this.setWillNotDraw(false);
        int margin = AppUtils.dpToPx(getContext(), 2);
        int height = AppUtils.dpToPx(getContext(), 20);
        tagLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
        tagLayoutParams.rightMargin = margin;

        highlightPaint = new Paint();
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(AppUtils.resolveColor(getContext(), R.color.colorAccentLight));
    }

    public void setTagText(String text) {
        setBackgroundResource(R.drawable.tag_shape);
        this.vText.setText(text);
    }

    /**
     * The list must not be empty. The chip shows the first tag's sort key followed by " +n" for
     * the rest, for example " +2" with three tags, next to the music icon.
     */
    public void setMusicTags(List<Tag> tags) {
        setBackgroundResource(R.drawable.tag_shape);
        this.vIcon.setVisibility(LinearLayout.VISIBLE);
        this.vIcon.setImageResource(R.drawable.music);
        this.vText.setText(tags.get(0).getSortKey() + (tags.size() > 1 ?
                " +" + (tags.size() - 1) : ""));
        this.setLayoutParams(tagLayoutParams);
    }

    /**
     * When selected is true, the selected background is used and text and icon are drawn in the
     * background color instead of the primary text color.
     */
    public void setTag(Tag tag, boolean selected) {
        setBackgroundResource(selected? R.drawable.tag_selected_shape : R.drawable.tag_shape);

        // Text
        this.vText.setText(tag.getSortKey());

        // Icon
        Integer drawableId = TagIcons.getTagIcon(tag.getSortKey());
        int textColor = AppUtils.resolveColor(vText.getContext(), selected? R.attr.backgroundColor : android.R.attr.textColorPrimary);
        this.vText.setTextColor(textColor);
        this.vIcon.setImageDrawable(drawableId != null? AppUtils.getTintedDrawable(this.vIcon.getContext(), drawableId, 
                selected? R.attr.backgroundColor : android.R.attr.textColorPrimary) : null);
        // For amenities that have an icon, only the icon is shown.
        if(TagIcons.getTagIcon(tag.getSortKey()) != null) {
            this.vIcon.setVisibility(LinearLayout.VISIBLE);
            // Amenity tags don't show text
            this.vText.setVisibility(TagIcons.isAmenity(tag.getSortKey())? LinearLayout.GONE : LinearLayout.VISIBLE);
        } else {
            this.vIcon.setVisibility(drawableId != null? LinearLayout.VISIBLE : LinearLayout.GONE);
            this.vText.setVisibility(LinearLayout.VISIBLE);
        }

        this.setLayoutParams(tagLayoutParams);
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw runs before the children are drawn, so the fill sits above the background and
        // below the icon and text.
        if(highlighted) {
            canvas.drawRect(new Rect(0, 0, this.getWidth(), this.getHeight()), highlightPaint);
        }
    }
}
