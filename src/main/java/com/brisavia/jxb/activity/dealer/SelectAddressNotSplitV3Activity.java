/*
 * Shows the dealer's receiver addresses as a single-choice list and returns the chosen one to the
 * calling screen. initData builds the request parameters (dealer id read from MMKV, empty address
 * and receiver filters, page 1 of up to 200) and wires the adapter, then getReceiveAddress posts
 * them as JSON. The response either fills the list or swaps in the empty-state layout. The search
 * box rewrites the address filter and re-requests, and a successful return from the add-address
 * screen re-requests with whatever filter is current. Tapping an item's check icon records
 * selectedPosition, which the confirm button uses to pick the bean put into the result intent.
 */
package com.brisavia.jxb.activity.dealer;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallbackProxy;
import com.hjq.toast.Toaster;
import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.adapter.dealeradapter.SelectAddressNotSplitRvAdapter;
import com.brisavia.jxb.api.ReceiverAddressApi;
import com.brisavia.jxb.bean.ReceiverAddressParam;
import com.brisavia.jxb.bean.SubmitOrderParam;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.brisavia.jxb.utils.ReLoginUtils;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class SelectAddressNotSplitV3Activity extends BaseActivity {

    private SelectAddressNotSplitRvAdapter addressRvAdapter;
    private RecyclerView rvSelectAddressNotSplit;
    private LinearLayout lltNoAdress;
    /**
     * addressParam and paramBean are created once and reused by every request, so a keyword set by
     * a search stays in effect for later reloads.
     */
    private ReceiverAddressParam addressParam;
    private ReceiverAddressParam.ParamBean paramBean;
    /**
     * pageIndex is only ever set to 1 here, so each request fetches the first page of at most
     * pageSize (200) addresses.
     */
    private int pageIndex;
    private int pageSize;

    /**
     * Index into the adapter's current data of the checked address; -1 means nothing has been
     * picked yet.
     */
    private int selectedPosition = -1;
    private SubmitOrderParam submitOrderParam;
    private LinearLayout lltConfirmBtnSelectAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address_not_split_v3);
        initImmersionBar();
        // initView must run first because initData attaches the adapter to the RecyclerView that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        EditText etSearchAddress = findViewById(R.id.et_search_address);
        etSearchAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query, but the listener returns true for every
                // action, so other editor actions are consumed too.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 点击了搜索按钮，执行搜索操作
                    KeyboardUtils.hideSoftInput(etSearchAddress);
                    // Trimming means a box holding only spaces sends an empty keyword, which
                    // matches the unfiltered request built in initData.
                    String kw = etSearchAddress.getText().toString().trim();
                    // Reset to the first page so the filtered results start from the top.
                    pageIndex = 1;
                    // The keyword is stored in the shared paramBean, so it also applies when the
                    // list is reloaded after adding an address.
                    paramBean.setDetailAddress(kw);
                    getReceiveAddress();
                }
                return true; // 返回 true 表示已处理该事件
            }
        });
        findViewById(R.id.iv_back_select_address_not_split).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                finish();
            }
        });
        findViewById(R.id.tv_add_address_not_split).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(SelectAddressNotSplitV3Activity.this, AddAddressActivity.class);
                intent.putExtra("type", "add");
                // Request code 245 is matched in onActivityResult together with result code 276 to
                // trigger a reload.
                startActivityForResult(intent, 245);
            }
        });
        findViewById(R.id.tv_confirm_select_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                // The adapter only exists once initData has run.
                if (addressRvAdapter == null) {
                    return;
                }
                List<ReceiverAddressApi.Bean.DataBean.PageListBean> data = addressRvAdapter.getData();
                if (data == null) return;
                // Stays -1 until an item's check icon is tapped, and is reset to -1 whenever a
                // non-empty response replaces the list.
                if (selectedPosition == -1) {
                    Toaster.showLong("请先选择地址");
                    return;
                }
                // Because selectedPosition is reset on each non-empty reload, it always refers to
                // a position chosen in the list currently shown.
                ReceiverAddressApi.Bean.DataBean.PageListBean pageListBean = data.get(selectedPosition);
                Intent intent = new Intent();
                intent.putExtra("addressBean", pageListBean);
                // The caller receives result code 356 with the chosen bean under the "addressBean"
                // key.
                setResult(356, intent);
                finish();

            }
        });
        lltConfirmBtnSelectAddress = findViewById(R.id.llt_confirm_btn_select_address);
        rvSelectAddressNotSplit = findViewById(R.id.rv_select_address_not_split);
        rvSelectAddressNotSplit.setLayoutManager(new LinearLayoutManager(this));
        lltNoAdress = findViewById(R.id.llt_no_data_select_address_not_split);
    }

    private void initData() {
        submitOrderParam = (SubmitOrderParam) getIntent().getSerializableExtra("submitOrderParam");

        int dealerId = MMKV.defaultMMKV().decodeInt("DEALER_ID");
        addressParam = new ReceiverAddressParam();
        paramBean = new ReceiverAddressParam.ParamBean();
        paramBean.setDealerId(dealerId);
        paramBean.setDetailAddress("");
        paramBean.setReceiveMan("");
        pageIndex = 1;
        pageSize = 200;
        // Starts with no items; rows appear once the first response arrives.
        addressRvAdapter = new SelectAddressNotSplitRvAdapter(null);
        rvSelectAddressNotSplit.setAdapter(addressRvAdapter);
        // The check icon is the only child view whose clicks reach the listener below.
        addressRvAdapter.addChildClickViewIds(R.id.iv_check_select_address_not_split_item);
        addressRvAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (BtnFastClickUtils.isFastClick()) {
                    return;
                }
                int viewId = view.getId();
                if (viewId == R.id.iv_check_select_address_not_split_item) {
                    List<ReceiverAddressApi.Bean.DataBean.PageListBean> data = (List<ReceiverAddressApi.Bean.DataBean.PageListBean>) adapter.getData();
                    // Enforces a single selection: tapping position 2 in a list of 4 sets check
                    // true on index 2 and false on 0, 1 and 3, and selectedPosition becomes 2.
                    for (int i = 0; i < data.size(); i++) {
                        ReceiverAddressApi.Bean.DataBean.PageListBean pageListBean = data.get(i);
                        if (i == position) {
                            selectedPosition = i;
                            pageListBean.setCheck(true);
                        } else {
                            pageListBean.setCheck(false);
                        }
                    }
                    // A full refresh redraws both the newly checked row and the previously checked
                    // one.
                    addressRvAdapter.notifyDataSetChanged();
                }
            }
        });
        getReceiveAddress();
    }

    private void getReceiveAddress() {
        // Paging values and the filter bean are written into the request object on every call, so
        // a new keyword or page index is always sent.
        addressParam.setPageIndex(pageIndex);
        addressParam.setPageSize(pageSize);
        addressParam.setParam(paramBean);
        EasyHttp.post(SelectAddressNotSplitV3Activity.this)
                .api(new ReceiverAddressApi())
                .json(new Gson().toJson(addressParam))
                .request(new HttpCallbackProxy<ReceiverAddressApi.Bean>(this) {
                             @Override
                             public void onHttpSuccess(ReceiverAddressApi.Bean result) {
                                 super.onHttpSuccess(result);
                                 int code = result.getCode();
                                 // Code 0 means success, code 2 sends the user to log in again,
                                 // and any other code shows the server's message.
                                 if (code == 0) {
                                     ReceiverAddressApi.Bean.DataBean data = result.getData();
                                     // A null data block leaves the list and its visibility as
                                     // they were.
                                     if (data != null) {
                                         List<ReceiverAddressApi.Bean.DataBean.PageListBean> list = data.getPageList();
                                         if (list != null && list.size() > 0) {
                                             // 新列表中没有选中项，清除旧的选中位置并恢复列表显示
                                             selectedPosition = -1;
                                             addressRvAdapter.setNewInstance(list);
                                             rvSelectAddressNotSplit.setVisibility(View.VISIBLE);
                                             lltConfirmBtnSelectAddress.setVisibility(View.VISIBLE);
                                             lltNoAdress.setVisibility(View.GONE);
                                         } else {
                                             rvSelectAddressNotSplit.setVisibility(View.GONE);
                                             lltConfirmBtnSelectAddress.setVisibility(View.GONE);
                                             lltNoAdress.setVisibility(View.VISIBLE);
                                         }
                                     }

                                 } else if (code == 2) {
                                     ReLoginUtils.needReLogin(SelectAddressNotSplitV3Activity.this, result.getMessage());
                                 } else {
                                     Toaster.showLong(result.getMessage());
                                 }
                             }

                             @Override
                             public void onHttpFail(Throwable throwable) {
                                 super.onHttpFail(throwable);
                                 // A network failure is only logged; the screen keeps whatever it
                                 // showed before.
                                 LogUtils.d("获取地址列表失败");
                             }
                         }
                );
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 276 result from the add-address screen (request 245) reloads the list; every
        // other result is ignored.
        if (requestCode == 245
                && resultCode == 276) {
            getReceiveAddress();
        }

    }
}
