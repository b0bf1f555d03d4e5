/*
 * Base for objects that build a fragment's view and receive the fragment's lifecycle and menu
 * callbacks. Subclasses must build the content view. Every other hook is an empty default, and the
 * boolean ones return false, so a subclass overrides only what it needs. Helpers find views
 * through the owning fragment and resolve resource ids by name through WidgetUtils, using the
 * fragment's activity. DefaultFtProvider supplies a bare empty View.
 */
package cn.branolix.wallet.provider;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import cn.branolix.wallet.BaseFragment;

import com.luki.x.util.WidgetUtils;

public abstract class BaseFtProvider {

    /**
     * The owning fragment; all view lookups and resource lookups go through it.
     */
    BaseFragment ft;


    public BaseFtProvider(BaseFragment ft) {
        this.ft = ft;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) ft.findViewById(id);
    }


    /**
     * The only hook a subclass must implement; it returns the fragment's root view.
     */
    public abstract View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onResume() {

    }

    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * Default returns false, leaving back handling to the caller.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onPause() {

    }

    public void onDestroy() {

    }

    public void onDestroyView() {
    }

    public void onAttach(Activity activity) {

    }

    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    public void onInitData(Bundle savedInstanceState) {

    }

    public void onGetData() {

    }

    public void onInitActionBar() {

    }

    public void onInitView(View contentView) {

    }

    public void onHiddenChanged(boolean hidden) {
    }

    /**
     * Default returns false, leaving the menu item unhandled.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onDetach() {

    }


    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }


    public void onDestroyOptionsMenu() {
    }


    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    }


    public void onOptionsMenuClosed(Menu menu) {
    }


    public void onPrepareOptionsMenu(Menu menu) {
    }


    public void onSaveInstanceState(Bundle outState) {
    }

    public int rs(String name, WidgetUtils.ResType resType) {
        // Uses the fragment's current activity, so call it only while the fragment is attached to
        // one.
        return WidgetUtils.getRes(ft.getActivity(), name, resType);
    }

    public int rsId(String name) {
        // Same lookup as rs with the type fixed to a view id.
        return WidgetUtils.getRes(ft.getActivity(), name, WidgetUtils.ResType.ID);

    }

    public int rsLayout(String name) {
        // Same lookup as rs with the type fixed to a layout.
        return WidgetUtils.getRes(ft.getActivity(), name, WidgetUtils.ResType.LAYOUT);
    }


    public static final class DefaultFtProvider extends BaseFtProvider {

        public DefaultFtProvider(BaseFragment ft) {
            super(ft);
        }

        @Override
        public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                         Bundle savedInstanceState) {
            // Returns an empty placeholder View made from the container's context, so container
            // must not be null here.
            return new View(container.getContext());
        }
    }

}
