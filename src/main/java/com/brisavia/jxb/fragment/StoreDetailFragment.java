/*
 * Shows one store's details. initData reads the shopId argument and fetches the store. On a
 * successful reply, setData loads the shop photo into a rounded image, builds shopPictureList and
 * fills a list of label/value rows. The photo's click handler reads shopPictureList to open a
 * full-screen preview, so taps before a successful load do nothing.
 */
package com.brisavia.jxb.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.http.request.PostRequest;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.BaseFragment;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.WatchPicActivity;
import com.brisavia.jxb.adapter.DealerDetailChildRvAdapter;
import com.brisavia.jxb.api.StoreDetailApi;
import com.brisavia.jxb.bean.DealerDetailBean;
import com.brisavia.jxb.utils.BtnFastClickUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreDetailFragment extends BaseFragment {
    private ImageView ivDoorPicture;
    private RecyclerView rvBasicMsg;
    /**
     * Holds at most one picture URL; it stays null until setData runs.
     */
    private List<String> shopPictureList;

    @Override
    public View _onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store_detail,container,false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ivDoorPicture = view.findViewById(R.id.iv_door_picture);
        rvBasicMsg = view.findViewById(R.id.rv_basic_msg);
        ivDoorPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that BtnFastClickUtils reports as too quick, so the preview is not
                // opened twice.
                if (BtnFastClickUtils.isFastClick()){
                    return;
                }
                // Skips taps made before the detail arrives or when the store has no picture.
                if (null != shopPictureList && shopPictureList.size()>0){
                    previewPic(0,shopPictureList);
                }
            }
        });
    }

    /**
     * The list is passed as Serializable; setData always builds an ArrayList, which can be
     * serialized.
     */
    private void previewPic(int position, List<String> pics) {
        startActivity(new Intent(getContext(), WatchPicActivity.class)
                .putExtra("pics",(Serializable) pics)
                .putExtra("currentItem",position));
    }

    /**
     * The shop id is stored under "shopId", which initData reads back.
     */
    public static StoreDetailFragment newInstance(String shopId) {
        StoreDetailFragment fragment = new StoreDetailFragment();
        Bundle args = new Bundle();
        args.putString("shopId",shopId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        String shopId = getArguments().getString("shopId");
        // The request is sent before the list's layout manager is set; setData attaches the
        // adapter only when a reply arrives.
        getStoreDetail(shopId);
        rvBasicMsg.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void getStoreDetail(String shopId) {
        PostRequest request = EasyHttp.post(this);
        request.api(new StoreDetailApi(shopId));
        request.request(new HttpCallbackProxy<StoreDetailApi.Bean>(this) {
            @Override
            public void onHttpSuccess(StoreDetailApi.Bean result) {
                super.onHttpSuccess(result);
                if (null == result){
                    return;
                }
                // The server message is shown for every non-null reply, but the page is filled
                // only when the code is 0 and data is present.
                int code = result.getCode();
                Toaster.show(result.getMessage());
                if (code == 0){
                    StoreDetailApi.Bean.DataBean data = result.getData();
                    if (null != data){
                        setData(data);
                    }
                }
            }

            @Override
            public void onHttpFail(Throwable t) {
                super.onHttpFail(t);
                LogUtils.d("获取门店详情失败");
            }
        });
    }

    private void setData(StoreDetailApi.Bean.DataBean data) {
        // An empty picture is not added to the list, which disables the preview, but Glide is
        // still asked to load it into the image.
        String shopPicture = data.getShopPicture();
        shopPictureList = new ArrayList<>();
        if (!TextUtils.isEmpty(shopPicture)){
            shopPictureList.add(shopPicture);
        }
        Glide.with(this)
                .load(shopPicture)
                .transform(new CenterCrop(),new RoundedCorners(SizeUtils.dp2px(4)))
                .placeholder(R.drawable.ic_login_bg)
                .into(ivDoorPicture);

        // Thirteen label/value rows in fixed display order, each passed straight to the adapter as
        // the server sent it.
        List<DealerDetailBean> list = new ArrayList<>();

        String shopName = data.getShopName();

        list.add(new DealerDetailBean("门店名称",shopName));
        list.add(new DealerDetailBean("门店编码",data.getShopCode()));
        list.add(new DealerDetailBean("门店类型",data.getShopTypeName()));
        list.add(new DealerDetailBean("销售区域",data.getSalesAreaName()));
        list.add(new DealerDetailBean("所属经销商",data.getDealerNames()));
        list.add(new DealerDetailBean("联系人",data.getContactPerson()));
        list.add(new DealerDetailBean("联系电话",data.getContactPhone()));
        list.add(new DealerDetailBean("客户经理",data.getManagerNames()));
        list.add(new DealerDetailBean("客户协作员",data.getOfficeStaffNames()));
        list.add(new DealerDetailBean("门店状态",data.getShopStatusName()));
        list.add(new DealerDetailBean("合作状态",data.getCooperationStatus()));
        list.add(new DealerDetailBean("门店标签",data.getShopTagName()));
        list.add(new DealerDetailBean("客户级别",data.getShopLevelName()));

        // A new adapter is built on every call, replacing any rows shown before.
        DealerDetailChildRvAdapter adapter = new DealerDetailChildRvAdapter(list);

        rvBasicMsg.setAdapter(adapter);
    }
}
