package cn.branolix.wallet.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import cn.branolix.wallet.BaseActionbarFragment;
import cn.branolix.wallet.R;
import cn.branolix.wallet.Skip;
import cn.branolix.wallet.utils.SharedPreferencesUtil;

/**
 * 管理手势密码界面
 */
public class ManagerGesturePassword extends BaseActionbarFragment {
    private SharedPreferencesUtil spu;
    private CheckBox vGesturePwd;
    private View vModify;
    private View vForget;

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
        spu = SharedPreferencesUtil.getInstance();
    }

    @Override
    protected String getTitle() {
        return "管理手势密码";
    }

    @Override
    protected View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_manager_gesture_password, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The box and the modify row follow whether the stored "SUDOKO_PWD" value is non-empty,
        // and a missing key counts as empty. This runs on every resume, so the state is rebuilt
        // after returning from the sudoku screen.
        if (!TextUtils.isEmpty(spu.get("SUDOKO_PWD", ""))) {
            vGesturePwd.setChecked(true);
            vModify.setVisibility(View.VISIBLE);
        } else {
            vGesturePwd.setChecked(false);
            vModify.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onInitView(View root) {
        vGesturePwd = (CheckBox) findViewById(R.id.manager_gesture_pwd_checked);
        vModify = findViewById(R.id.manager_gesture_pwd_modify);
        vForget = findViewById(R.id.manager_gesture_pwd_forget);

        // A tap also toggles the box itself, but onResume resets the checked state from storage
        // when this screen comes back.
        vGesturePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toSudoku(mContext, 5);
            }
        });

        vModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toSudoku(mContext, 2);
            }
        });

        vForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Skip.toLoginActivity(mContext, false);
            }
        });
    }


    @Override
    protected boolean onBackPressed() {
        // Back navigation checks the same stored value, then still calls super and returns its
        // result.
        if (!TextUtils.isEmpty(spu.get("SUDOKO_PWD", ""))) {
            Skip.toSudoku(mContext, 3);
        } else {
            Skip.toMain(mContext);
        }
        return super.onBackPressed();
    }
}
