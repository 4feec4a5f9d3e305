/*
 * Shows the dealer's receiver addresses and lets the user add, edit or delete them.
 * getReceiveAddress posts a query keyed by the dealer id stored in MMKV, and setData either fills
 * the RecyclerView or shows the empty-state layout. Add and edit both open AddAddressActivity for
 * a result, and a matching result triggers a fresh query. A long press asks for confirmation, then
 * deleteAddress removes the address on the server and drops the row locally. Views must be bound
 * in initView before any response arrives, because every callback writes to them.
 */
package com.brisavia.jxb.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.dealer.AddAddressActivity;
import com.brisavia.jxb.adapter.dealeradapter.AddressListRvAdapter;
import com.brisavia.jxb.api.DeleteAddressApi;
import com.brisavia.jxb.api.ReceiverAddressApi;
import com.brisavia.jxb.bean.ReceiverAddressParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class ManageAddressActivity extends BaseActivity implements View.OnClickListener {
    private RecyclerView rvManageAddress;
    /**
     * Replaced by a new adapter on every successful non-empty load, so the click listeners are
     * attached again each time. It stays null until the first such load, but deleteAddress is only
     * reachable through this adapter's own listener.
     */
    private AddressListRvAdapter addressRvAdapter;
    /**
     * Empty-state layout, always shown in the opposite visibility to rvManageAddress.
     */
    private LinearLayout lltNoAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_address);
        initImmersionBar();
        // initView must run before initData, since setData uses rvManageAddress and lltNoAddress,
        // which would still be null otherwise.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.iv_back_manage_address).setOnClickListener(this);
        findViewById(R.id.tv_add_new_address).setOnClickListener(this);

        rvManageAddress = findViewById(R.id.rv_address_manage);
        lltNoAddress = findViewById(R.id.llt_no_data_manage_address);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvManageAddress.setLayoutManager(manager);
    }

    private void initData() {
        getReceiveAddress();
    }

    private void getReceiveAddress() {
        // The dealer id is read from MMKV under "DEALER_ID", so another screen must store it
        // first. If it is absent, decodeInt returns its default and that value is sent.
        int dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        ReceiverAddressParam addressParam = new ReceiverAddressParam();
        // Only page 1 with 20 rows is requested and no further pages are fetched. A dealer with 25
        // addresses would see only the first 20.
        addressParam.setPageIndex(1);
        addressParam.setPageSize(20);
        ReceiverAddressParam.ParamBean paramBean = new ReceiverAddressParam.ParamBean();
        paramBean.setDealerId(dealerId);
        // Empty address and receiver filters are sent, so the query is limited by dealer id alone.
        paramBean.setDetailAddress("");
        paramBean.setReceiveMan("");
        addressParam.setParam(paramBean);
        EasyHttp.post(this)
                .api(new ReceiverAddressApi())
                .json(new Gson().toJson(addressParam))
                .request(new HttpCallbackProxy<ReceiverAddressApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(ReceiverAddressApi.Bean result) {
                        super.onHttpSuccess(result);
                        int code = result.getCode();
                        // Code 0 is success, and code 2 sends the user to log in again with the
                        // server's message. Any other code only shows the message, leaving the
                        // current list unchanged.
                        switch (code) {
                            case 0:
                                ReceiverAddressApi.Bean.DataBean dataBean = result.getData();

                                // A success with null data leaves the screen as it was, with
                                // neither the list nor the empty view toggled.
                                if (dataBean != null) {
                                    ManageAddressActivity.this.setData(dataBean);
                                }

                                break;
                            case 2:
                                ReLoginUtils.needReLogin(ManageAddressActivity.this, result.getMessage());
                                break;
                            default:
                                Toaster.showLong(result.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }

    private void setData(ReceiverAddressApi.Bean.DataBean dataBean) {
        dataBean.getTotalItems();
        List<ReceiverAddressApi.Bean.DataBean.PageListBean> pageList = dataBean.getPageList();
        // A null or empty pageList both count as no addresses, so the empty-state layout is shown.
        if (pageList != null && pageList.size() > 0) {
            rvManageAddress.setVisibility(View.VISIBLE);
            lltNoAddress.setVisibility(View.GONE);
            addressRvAdapter = new AddressListRvAdapter(pageList);
            rvManageAddress.setAdapter(addressRvAdapter);
            //点击事件
            addressRvAdapter.addChildClickViewIds(R.id.iv_edit_address_list_item);
            addressRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    ReceiverAddressApi.Bean.DataBean.PageListBean item = addressRvAdapter.getItem(position);
                    // isFastClick suppresses repeated taps, so a double tap does not open two edit
                    // screens.
                    if (!BtnFastClickUtils.isFastClick()) {
                        switch (view.getId()) {
                            case R.id.iv_edit_address_list_item:
                                // The row's bean is passed as an Intent extra, so PageListBean
                                // must be Serializable or Parcelable for putExtra to accept it.
                                // The same request code as "add" lets onActivityResult treat both
                                // screens alike.
                                startActivityForResult(new Intent(ManageAddressActivity.this, AddAddressActivity.class)
                                        .putExtra("type", "edit")
                                        .putExtra("bean", item), 0X113);
                                break;
                        }
                    }
                }
            });
            addressRvAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    new AlertDialog.Builder(ManageAddressActivity.this)
                            .setTitle("删除")
                            .setMessage("您确定要删除该地址吗?")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The row is looked up by the position captured at the long
                                    // press, at the moment the user confirms.
                                    ReceiverAddressApi.Bean.DataBean.PageListBean item =
                                            addressRvAdapter.getItem(position);
                                    int addressId = item.getAddressId();
                                    // The position is passed along so the same row can be removed
                                    // locally once the server accepts the delete.
                                    deleteAddress(addressId, position);
                                }
                            })
                            .create().show();

                    return false;
                }
            });
        } else {
            rvManageAddress.setVisibility(View.GONE);
            lltNoAddress.setVisibility(View.VISIBLE);
        }

    }

    private void deleteAddress(int addressId, int position) {
        EasyHttp.post(this)
                .api(new DeleteAddressApi(addressId))
                .request(new HttpCallbackProxy<DeleteAddressApi.Bean>(this) {

                    @Override
                    public void onHttpSuccess(DeleteAddressApi.Bean result) {
                        super.onHttpSuccess(result);
                        // On code 0 the row is removed in place instead of reloading the list. For
                        // example, deleting the only address leaves getData() empty, so the view
                        // swaps to the empty state.
                        if (result.getCode() == 0) {
                            Toaster.showLong(result.getMessage());
                            addressRvAdapter.removeAt(position);
                            if (addressRvAdapter.getData().isEmpty()) {
                                rvManageAddress.setVisibility(View.GONE);
                                lltNoAddress.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // On a non-zero code the row stays in the list and only the server
                            // message is shown.
                            Toaster.showLong(result.getMessage());
                        }
                    }

                    @Override
                    public void onHttpFail(Throwable throwable) {
                        super.onHttpFail(throwable);
                        LogUtils.d("获取经销商详情失败");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Both the back and add buttons share the fast-click guard with the edit icon.
        if (!BtnFastClickUtils.isFastClick()) {
            //处理点击事件
            switch (v.getId()) {
                case R.id.iv_back_manage_address:
                    finish();
                    break;
                case R.id.tv_add_new_address:
                    // This opens the same screen as editing, but with type "add" and no bean.
                    startActivityForResult(new Intent(ManageAddressActivity.this, AddAddressActivity.class)
                            .putExtra("type", "add"), 0X113);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0X113, used by both the add and edit screens, paired with result
        // code 0X114 reloads the list.
        if (requestCode == 0X113 && resultCode == 0X114) {
            getReceiveAddress();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
