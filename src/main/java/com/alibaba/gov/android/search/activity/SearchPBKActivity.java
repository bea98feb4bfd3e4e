/*
 * Builds the search screen in onCreate. It inflates the layout, creates the presenter with this
 * activity, adds the presenter's fragment into the body container, wires the back, go and
 * keyboard-search actions, and then asks the presenter to load its data. Every search, from either
 * trigger, passes the field's text and the presenter's site model to onSearch. getText, setText,
 * getHint and setHint give other code access to the search field.
 */
package com.alibaba.gov.android.search.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.belvaren.jwztc.R;
import com.alibaba.gov.android.search.controller.SearchPBKPresenter;

/**
 * The search page: a search field over the page the presenter renders (history and hot words,
 * then the results).
 */
public class SearchPBKActivity extends FragmentActivity {
    public EditText etSearch;
    private SearchPBKPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_pbk_activity);
        etSearch = findViewById(R.id.search_et);
        mPresenter = new SearchPBKPresenter(this);
        // commitNow runs the transaction synchronously, so the fragment is in place before
        // initData runs at the end of onCreate.
        getSupportFragmentManager().beginTransaction().add(R.id.search_body, mPresenter.createFragment()).commitNow();
        findViewById(R.id.search_back).setOnClickListener(v -> finish());
        findViewById(R.id.search_go).setOnClickListener(v -> search());
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action runs a search. Returning false for other actions
            // leaves them to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        mPresenter.initData();
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the activity's own teardown runs.
        mPresenter.onDestroy();
        super.onDestroy();
    }

    private void search() {
        mPresenter.onSearch(getText(), mPresenter.getSiteModel());
    }

    public String getText() {
        return etSearch.getText().toString();
    }

    public void setText(String text) {
        etSearch.setText(text);
        // Moves the cursor to the end of the new text; for example, after setText("tax") the
        // cursor sits at 3.
        etSearch.setSelection(etSearch.getText().length());
    }

    public String getHint() {
        // A field with no hint gives null instead of throwing.
        return etSearch.getHint() == null ? null : etSearch.getHint().toString();
    }

    public void setHint(String hint) {
        etSearch.setHint(hint);
    }
}
