/*
 * Search screen that swaps two fragments in one container: a history list while the box is empty,
 * and a result list after a search. initArgs adds both and hides the results. performSearch and a
 * history label click hide history, show results and call search on the list fragment; clearing
 * the text hides results and reloads history. The Enter key and the search icon both lead to
 * performSearch.
 */
package com.dallerio.woyaoyundong.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.fragment.SearchHistoryFragment;
import com.dallerio.woyaoyundong.fragment.SearchListFragment;

import lit.android.base.BaseActivity;

public class SearchStadiumActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.search_text)
    EditText searchText;
    @BindView(R.id.search)
    ImageView search;


    /**
     * Static reference set to the newest instance in initArgs.
     */
    public static SearchStadiumActivity instance;

    private FragmentManager fragmentManager;

    private SearchListFragment searchListFragment;

    private SearchHistoryFragment searchHistoryFragment;


    @Override
    protected void initListener() {
        searchText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent keyEvent) {

                // Acts only on the key-down of Enter, so one press searches once; returning false
                // lets the event continue to the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    //隐藏键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //搜索

                    performSearch();
                }
                return false;
            }
        });

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires only when the text becomes exactly empty; leaving only whitespace keeps
                // the results visible.
                if ("".equals(searchText.getText().toString())) {
                    fragmentManager.beginTransaction().hide(searchListFragment).commit();
                    fragmentManager.beginTransaction().show(searchHistoryFragment).commit();
                    searchHistoryFragment.loadHistory();
                }
            }
        });

    }

    @Override
    protected void initArgs(Bundle bundle) {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        instance = this;

        fragmentManager = super.getSupportFragmentManager();

        searchListFragment = new SearchListFragment();

        // A tapped history label fills the box, puts the cursor at its end and searches it
        // directly, without saving it to history again.
        searchHistoryFragment = new SearchHistoryFragment(new SearchHistoryFragment.OnLabelClickListener() {
            @Override
            public void onLabelClick(String label) {
                searchText.setText(label);
                searchText.setSelection(searchText.getText().length());
                fragmentManager.beginTransaction().hide(searchHistoryFragment).commit();
                fragmentManager.beginTransaction().show(searchListFragment).commit();

                searchListFragment.search(label);

            }
        });

        // Both fragments are added before the results one is hidden, so the screen opens on
        // history; each step is its own committed transaction.
        fragmentManager.beginTransaction().add(R.id.container, searchHistoryFragment).commit();

        fragmentManager.beginTransaction().add(R.id.container, searchListFragment).commit();

        fragmentManager.beginTransaction().hide(searchListFragment).commit();
    }

    @Override
    protected void initView() {
    }

    @OnClick({
            R.id.back, R.id.search
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                performSearch();
                break;
        }
    }

    private void performSearch() {
        // The keyword is trimmed, so whitespace-only input gets the empty-keyword toast; otherwise
        // it is saved to history before the list searches it.
        String keyword = searchText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("关键字不能为空!");
        } else {
            searchHistoryFragment.saveHistory(keyword);
            fragmentManager.beginTransaction().hide(searchHistoryFragment).commit();
            fragmentManager.beginTransaction().show(searchListFragment).commit();

            searchListFragment.search(keyword);


        }
    }
}
