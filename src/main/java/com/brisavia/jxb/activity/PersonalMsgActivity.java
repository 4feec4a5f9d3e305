/*
 * Fills a profile screen from a user item passed in the intent. Name, department and position go
 * into text views. When the photo address is non-empty, Glide loads it into the head image with a
 * default head as placeholder. With no item, only the back button is wired and the fields keep
 * what the layout gives them.
 */
package com.brisavia.jxb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisavia.jxb.R;
import com.brisavia.jxb.api.MyUserInfoApi;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.bumptech.glide.Glide;

/**
 * The signed-in user's details, from the extra "userInfoItem" (MyUserInfoApi's user item; may be
 * null while the profile has not loaded).
 */
public class PersonalMsgActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_msg);
        initImmersionBar();
        findViewById(R.id.iv_back_personal_msg).setOnClickListener(view -> {
            // The back tap is ignored when BtnFastClickUtils reports a fast click.
            if (!BtnFastClickUtils.isFastClick()) {
                finish();
            }
        });
        MyUserInfoApi.Bean.DataBean.UserInfoItemBean userInfoItem =
                (MyUserInfoApi.Bean.DataBean.UserInfoItemBean) getIntent().getSerializableExtra("userInfoItem");
        // A missing or wrongly typed extra reads as null here, leaving the text views and head
        // image at their layout defaults.
        if (userInfoItem == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_name_personal_msg)).setText(userInfoItem.getName());
        ((TextView) findViewById(R.id.tv_dept_personal_msg)).setText(userInfoItem.getDeptName());
        ((TextView) findViewById(R.id.tv_position_personal_msg)).setText(userInfoItem.getPositionName());
        ImageView ivHead = findViewById(R.id.iv_head_personal_msg);
        // A null or empty photo skips Glide, so the layout's own image stays in place.
        if (!TextUtils.isEmpty(userInfoItem.getPhoto())) {
            Glide.with(this).load(userInfoItem.getPhoto()).placeholder(R.drawable.ic_default_head).into(ivHead);
        }
    }
}
