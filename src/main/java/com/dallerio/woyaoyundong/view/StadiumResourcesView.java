/*
 * Builds a timetable of bookable slots: a header row of time labels, a column of field names and
 * one row of slot blocks per field. The time header and the slot grid are kept horizontally in
 * step. setResources lays out the time labels from the first field's slots, then adds a name and a
 * row of blocks for every field. Each horizontal scroll view reports to onScrollChanged, which
 * scrolls the other to the same offset. setResources only appends, so calling it again without
 * clearViews adds a second set.
 */
package com.dallerio.woyaoyundong.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selbemex.library.ui.ObservableHorizontalScrollView;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.model.bean.FieldResource;
import com.dallerio.woyaoyundong.model.bean.StadiumResource;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StadiumResourcesView extends LinearLayout
        implements ObservableHorizontalScrollView.ScrollViewListener {

    @BindView(R.id.ll_time)
    LinearLayout llTime;

    @BindView(R.id.ll_field_name)
    LinearLayout llFieldName;

    @BindView(R.id.ll_field_resources)
    LinearLayout llFieldResources;

    @BindView(R.id.hsl_field_resources)
    ObservableHorizontalScrollView hslFieldResources;

    @BindView(R.id.hsl_time)
    ObservableHorizontalScrollView hslTime;

    private Context context;

    private ResourceSelectListener resourceSelectListener;

    public StadiumResourcesView(Context context) {
        this(context, null);
    }

    public StadiumResourcesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StadiumResourcesView(
            Context context, AttributeSet attrs, int defStyleAttr
    ) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_stadium_resources, this);
        setOrientation(VERTICAL);
        ButterKnife.bind(this);
        // The same listener serves both scroll views; onScrollChanged tells them apart by
        // identity.
        hslFieldResources.setScrollViewListener(this);
        hslTime.setScrollViewListener(this);
    }

    /**
     * 添加场地资源
     */
    private void addFieldResources(List<StadiumResource> list) {

        // This runs across all fields, so every slot in the grid gets a distinct position. For
        // example, a first field with three slots takes 0 to 2, and the next field starts at 3.
        int count = 0;
        for (StadiumResource stadiumResource : list) {
            ResourcesBlockView fieldName = new ResourcesBlockView(context)
                    .setState(1);
            fieldName.setText(
                    stadiumResource.field_name + "号场地"
            );
            fieldName.setEllipsize(TextUtils.TruncateAt.END);
            llFieldName.addView(fieldName);
            LinearLayout ll_wrapper = new LinearLayout(context);
            for (FieldResource f : stadiumResource.field_resource) {
                // The field's name and id are copied onto each slot, so that a block's bean alone
                // is enough for the cart to label it.
                f.fieldName = stadiumResource.field_name;
                f.field_id = stadiumResource.field_id;
                f.position = count++;
                ResourcesBlockView resourcesBlockView = new ResourcesBlockView(context);
                resourcesBlockView.setBean(f);
                // A status of "free" gives state 3, and any other status gives state 2.
                int state = f.resource_status.equals("free")
                        ? 3
                        : 2;
                resourcesBlockView.setState(state).setLength(
                        f.box_no
                );
                // The listener is attached while the blocks are built, so
                // setOnResourceSelectListener has to be called before setResources.
                if (resourceSelectListener != null) {
                    resourcesBlockView.setOnSelectListener(resourceSelectListener);
                }
                ll_wrapper.addView(resourcesBlockView);
            }
            // A field with no slots still gets one empty block, so its row keeps its place beside
            // its name.
            if (ll_wrapper.getChildCount() == 0) {
                ll_wrapper.addView(new ResourcesBlockView(context));
            }

            llFieldResources.addView(ll_wrapper);
        }
    }

    /**
     * Takes the span of the time header from the first field's first start to its last end, counts
     * it in quarter hours, and emits one label per run of up to four quarters.
     */
    private void addTimeSlots(List<StadiumResource> list) {
        // The header caption stays hidden unless at least one label is added.
        findViewById(R.id.tvField).setVisibility(INVISIBLE);
        if (list.size() == 0) {
            return;
        }
        List<FieldResource> resources = list.get(0).field_resource;
        if (resources.size() == 0) {
            return;
        }
        String firstTime = resources.get(0).start_period;
        String lastTime = resources.get(resources.size() - 1).end_period;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        long startTime = 0;
        long endTime = 0;
        // If parsing fails, both times stay 0, the count becomes 0 and the method returns below.
        try {
            startTime = sdf.parse(firstTime).getTime();
            endTime = sdf.parse(lastTime).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int count = (int) ((endTime - startTime) / (1000 * 60 * 15));
        if (count <= 0) {
            return;
        }
        findViewById(R.id.tvField).setVisibility(VISIBLE);
        // The first label runs to the next full hour and each later label covers the remaining
        // quarters, capped at four. For example, 08:30 to 10:00 gives a count of 6. At i = 0, the
        // text ends in "30", so the label is 08:30 with length 2. At i = 2, the remaining span is
        // 4 quarters, so the label is 09:00 with length 4, and i reaches 6.
        for (int i = 0; i < count;) {
            // This is recomputed from the remaining span on every pass, so the last label can be
            // shorter than four.
            int field_length = (int) ((endTime - startTime) / (1000 * 60 * 15));
            if (i == 0) {
                if (firstTime.endsWith("00")) {
                    field_length = 4;
                } else if (firstTime.endsWith("15")) {
                    field_length = 3;
                } else if (firstTime.endsWith("30")) {
                    field_length = 2;
                } else if (firstTime.endsWith("45")) {
                    field_length = 1;
                }
            }

            field_length = Math.min(field_length, 4);

            String clock = sdf.format(new Date(startTime));
            ResourcesBlockView resourcesBlockView = new ResourcesBlockView(context)
                    .setState(0);
            resourcesBlockView.setText(clock);
            resourcesBlockView.setLength(field_length);
            llTime.addView(resourcesBlockView);
            // The next label starts where this one ends.
            startTime = startTime + 1000 * 60 * 15 * field_length;
            i += field_length;
        }
    }

    public void clearViews() {
        llFieldResources.removeAllViews();
        llFieldName.removeAllViews();
        llTime.removeAllViews();
    }

    @Override
    public void onScrollChanged(
            ObservableHorizontalScrollView scrollView,
            int x, int y, int oldx, int oldy
    ) {
        // The other view is moved to the same offset; scrolling a view to the offset it already
        // has fires no further callback, which ends the back-and-forth.
        if (scrollView == hslTime) {
            hslFieldResources.scrollTo(x, y);
        } else if (scrollView == hslFieldResources) {
            hslTime.scrollTo(x, y);
        }
    }

    public void setResources(List<StadiumResource> resources) {
        addTimeSlots(resources);
        addFieldResources(resources);
    }

    public void setOnResourceSelectListener(ResourceSelectListener listener) {
        this.resourceSelectListener = listener;
    }

    public interface ResourceSelectListener {
        void onClick(ResourcesBlockView v);
    }
}
