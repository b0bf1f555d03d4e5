/*
 * Hosts the customer-service screen. Its fragment is chosen by class name from the intent extra
 * "extra_fragment_content". onCreate and onNewIntent both route through init, which replaces
 * whatever is in content_frame with that fragment.
 */
package cn.branolix.wallet.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import cn.branolix.wallet.BaseActivity;
import cn.branolix.wallet.R;

public class ConversationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Volume keys adjust the music stream while this screen is showing.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_rong);

        init(getIntent());

        setTitle("客服");
    }

    protected void init(Intent intent) {

        if (intent != null) {
            Fragment fragment = null;
            if (intent.getExtras() != null && intent.getExtras().containsKey("extra_fragment_content")) {

                String fragmentName = intent.getExtras().getString("extra_fragment_content");
                // instantiate throws if the name is not a loadable Fragment class.
                fragment = Fragment.instantiate(this, fragmentName);
            } else {

                // An intent carrying data but no fragment extra creates nothing, so the current
                // content stays.
                if (intent.getData() != null) {


                }
            }

            if (fragment != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_frame, fragment);
                // Allows the replace to run even after state has been saved; in that case the
                // change may not survive a restore.
                fragmentTransaction.commitAllowingStateLoss();
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        init(intent);
    }

}
