/*
 * Shows a title-less, full-width promotion dialog over an activity with three controls. The
 * promotion control opens an external store listing only when a network is connected, then
 * dismisses the dialog and finishes the host activity. Without a connection it only shows a toast.
 * The close and no-thanks controls behave alike: they use the caller name saved under "Class" in
 * "MySharedPref", read once in onCreate, to either return to KeybookMainActivity or simply
 * dismiss.
 */
package app.chapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draterel.keybook.mathclass10.New_Activities.KeybookMainActivity;
import com.draterel.keybook.mathclass10.New_Activities.PagesActivity;
import com.draterel.keybook.mathclass10.R;

public class PromotionDialog extends Dialog {
    TextView noThanksButton;
    LinearLayout promotionButton;
    ImageView closeButton;
    PagesActivity pagesActivity;
    Activity activity;
    String callingClass;
    SharedPreferences settings;
    String appLang;
    public PromotionDialog(Activity activity){
        super(activity);
        this.activity=activity;
    }

    /**
     * Returns false when there is no active network. The null test comes first, so the later calls
     * are short-circuited instead of throwing. The active network is fetched again for each test,
     * and all three tests must hold for true.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isAvailable()
                && connectivityManager.getActiveNetworkInfo().isConnected();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_fragment);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width fills the screen while height follows the layout's content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        settings = getContext().getSharedPreferences("Settings", Context.MODE_PRIVATE);
        appLang = settings.getString("app_lang", "");
        SharedPreferences sharedPreferences=getContext().getSharedPreferences("MySharedPref",Context.MODE_PRIVATE);
        // Read once here, so a change to the stored value while the dialog is open is not seen by
        // the button handlers. A missing key gives the empty string.
        callingClass=sharedPreferences.getString("Class","");
        pagesActivity = new PagesActivity();
        promotionButton = findViewById(R.id.btn_promotion);
        promotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable(activity)) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.studyapp")));
                    // The dialog is dismissed before its host activity is finished, so its window
                    // is not left attached to a finishing activity.
                    PromotionDialog.this.dismiss();
                    activity.finish();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.internetnotconnected), Toast.LENGTH_SHORT).show();
                }
            }
        });
        closeButton = findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only two caller names are handled. "ChapterActivity" starts KeybookMainActivity
                // before dismissing, and "KeybookActivity" just dismisses. Any other value,
                // including the empty default, leaves the dialog open.
                if (callingClass.equals("ChapterActivity")){
                 Intent intent = new Intent(getContext(), KeybookMainActivity.class);
                 getContext().startActivity(intent);
                 PromotionDialog.this.dismiss();
                }
                else if (callingClass.equals("KeybookActivity")){
                    PromotionDialog.this.dismiss();
                }

            }
        });
        noThanksButton=findViewById(R.id.btn_nothanks);
        noThanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same branching as the close control, so both exits lead to the same place for a
                // given caller.
                if (callingClass.equals("ChapterActivity")){
                    Intent intent = new Intent(getContext(), KeybookMainActivity.class);
                    getContext().startActivity(intent);
                    PromotionDialog.this.dismiss();
                }
                else if (callingClass.equals("KeybookActivity")){
                    PromotionDialog.this.dismiss();
                }
            }
        });
    }
}
