/*
 * Runs a camera scanner set to the one card kind named by the intent's type, and returns the first
 * usable number. A bank-card result gives the number directly. An ID-card front result carries
 * JSON, and its cardNumber field is taken. A result of the other kind, unreadable JSON or an empty
 * number restarts the preview after 1000 ms instead of returning.
 */
package com.brisavia.jxb.activity.salesmanage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brisavia.jxb.R;
import com.brisavia.jxb.activity.BaseActivity;
import com.brisavia.jxb.utils.BtnFastClickUtils;
import com.shouzhong.scanner.Callback;
import com.shouzhong.scanner.Result;
import com.shouzhong.scanner.ScannerView;

import org.json.JSONObject;

/**
 * Reads a card number with the camera. The extra "type" picks the card: "银行卡识别" (bank card,
 * answered with result code 222) or "身份证识别" (the ID card's front, result code 223); the number
 * comes back in the extra "cardNO".
 */
public class ScanBankCardActivity extends BaseActivity {

    private ScannerView scannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_bank_card);
        initImmersionBar();
        String type = getIntent().getStringExtra("type");
        // Any type other than the ID-card string, including null, scans bank cards.
        boolean idCard = "身份证识别".equals(type);
        ((TextView) findViewById(R.id.tv_title_scan)).setText(type);
        findViewById(R.id.iv_back_scan_bank_card).setOnClickListener(v -> {
            if (!BtnFastClickUtils.isFastClick()) {
                finish();
            }
        });
        scannerView = findViewById(R.id.scanner_view_scan_bank_card);
        scannerView.setEnableBankCard(!idCard);
        scannerView.setEnableIdCard(idCard);
        scannerView.setCallback(new Callback() {
            @Override
            public void result(Result result) {
                String cardNO = null;
                if (!idCard && result.type == Result.TYPE_BANK_CARD) {
                    cardNO = result.data;
                } else if (idCard && result.type == Result.TYPE_ID_CARD_FRONT) {
                    try {
                        // optString gives an empty string when cardNumber is absent, and the check
                        // below treats that as no result.
                        cardNO = new JSONObject(result.data).optString("cardNumber");
                    } catch (Exception e) {
                        cardNO = null;
                    }
                }
                // The screen stays open and keeps scanning until a non-empty number arrives or the
                // user goes back.
                if (cardNO == null || cardNO.isEmpty()) {
                    scannerView.restartPreviewAfterDelay(1000);
                    return;
                }
                setResult(idCard ? 223 : 222, new Intent().putExtra("cardNO", cardNO));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.onResume();
    }

    @Override
    protected void onPause() {
        scannerView.onPause();
        super.onPause();
    }
}
