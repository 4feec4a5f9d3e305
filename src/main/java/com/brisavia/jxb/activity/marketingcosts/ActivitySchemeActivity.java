/*
 * Shows a marketing plan's details using only Intent string extras, with no network call. onCreate
 * inflates the layout, then initView binds the views and initData fills them, so initData must run
 * after initView or the view fields are still null. When a photo URL is given, Glide loads it into
 * the image, and a tap opens WatchPicActivity on that one picture. The back arrow finishes the
 * screen.
 */
package com.brisavia.jxb.activity.marketingcosts;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivitySchemeActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvName;
    private TextView tvType;
    private TextView tvExecutionCycle;
    private TextView tvProjectInstruction;
    private TextView tvPictureTextActivityScheme;
    private ImageView ivPictureActivityScheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scheme);
        initImmersionBar();
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_activity_scheme).setOnClickListener(this);
        tvName = findViewById(R.id.tv_name_activity_scheme);
        // Drawing the glyphs with both fill and a 1px stroke thickens the plan name, giving a bold
        // look without a bold typeface.
        TextPaint tp = tvName.getPaint();
        tp.setStrokeWidth(1);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tvType = findViewById(R.id.tv_type_activity_scheme);
        tvExecutionCycle = findViewById(R.id.tv_execution_cycle);
        tvProjectInstruction = findViewById(R.id.tv_project_instruction);
        tvPictureTextActivityScheme = findViewById(R.id.tv_picture_text_activity_scheme);
        ivPictureActivityScheme = findViewById(R.id.iv_picture_activity_scheme);
    }

    private void initData() {
        Intent intent = getIntent();
        String planName = intent.getStringExtra("planName");
        String planTypeName = intent.getStringExtra("planTypeName");
        String des = intent.getStringExtra("des");
        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");
        String planPhoto = intent.getStringExtra("planPhoto");
        tvName.setText(planName);
        tvType.setText(planTypeName);
        // Start and end are joined with 至 between them, e.g. start A and end B are shown as "A至B".
        tvExecutionCycle.setText(startTime + "至" + endTime);
        tvProjectInstruction.setText(des);
        // Only a non-empty photo URL makes the picture label and image visible and clickable; with
        // a null or empty URL both keep the visibility set in the layout.
        if(!TextUtils.isEmpty(planPhoto)){
            tvPictureTextActivityScheme.setVisibility(View.VISIBLE);
            ivPictureActivityScheme.setVisibility(View.VISIBLE);
            // CenterCrop runs before RoundedCorners, so the corners (4dp converted to pixels by
            // SizeUtils) are rounded on the already cropped bitmap.
            Glide.with(this)
                    .load(planPhoto)
                    .transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4)))
                    .into(ivPictureActivityScheme);
            ivPictureActivityScheme.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that isFastClick reports as too quick are ignored, so a burst of taps
                    // opens the viewer only once.
                    if(!BtnFastClickUtils.isFastClick()){
                        // The viewer takes a list of pictures as a Serializable extra plus a start
                        // index; this list holds just the plan photo, so index 0 is its only
                        // position.
                        List<String> list = new ArrayList<>();
                        list.add(planPhoto);
                        startActivity(new Intent(ActivitySchemeActivity.this, WatchPicActivity.class)
                                .putExtra("pics", (Serializable) list)
                                .putExtra("currentItem", 0));
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Same fast-click guard as the image tap; only the back arrow is registered to this
        // listener.
        if(!BtnFastClickUtils.isFastClick()){
            int id = v.getId();
            if(id == R.id.iv_back_activity_scheme){
                finish();
            }
        }
    }
}
