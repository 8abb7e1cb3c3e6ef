/*
 * Shows a title-less, full-width purchase offer over an activity with two buttons. Continue checks
 * the caller name stored under "Class" in "MySharedPref" at click time. "ChapterActivity" starts
 * KeybookMainActivity and dismisses, while any other value, empty included, only dismisses.
 * Purchase hands off to ParentActivity.getInstance().launchPurchaseFlow() and then dismisses.
 */
package app.chapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.draterel.keybook.mathclass10.New_Activities.KeybookMainActivity;
import com.draterel.keybook.mathclass10.New_Activities.ParentActivity;
import com.draterel.keybook.mathclass10.R;

public class PurchaseDialog extends Dialog {
    Button continueButton,purchaseButton;
    Activity activity;

    SharedPreferences prefs;
    public PurchaseDialog(Activity activity){

        super(activity);
        this.activity=activity;

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, while the window still accepts feature requests.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_app_purchase_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Use MATCH_PARENT for width and WRAP_CONTENT for height
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        prefs=activity.getSharedPreferences("MySharedPref",Context.MODE_PRIVATE);
        continueButton=findViewById(R.id.btnContinue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on every click rather than once, so the latest stored caller decides the
                // route.
                if (prefs.getString("Class","").equals("ChapterActivity")){
                    Intent intent = new Intent(activity, KeybookMainActivity.class);
                    activity.startActivity(intent);
                    PurchaseDialog.this.dismiss();
                }
                else{

                    PurchaseDialog.this.dismiss();
                }
            }
        });
        purchaseButton=findViewById(R.id.btnPurchase);
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed right after this call returns, whatever the purchase
                // flow does next.
                ParentActivity.getInstance().launchPurchaseFlow();
                PurchaseDialog.this.dismiss();
            }
        });
    }

}
