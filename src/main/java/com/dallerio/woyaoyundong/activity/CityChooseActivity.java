/*
 * Shows the user's current city, then loads the cities from StadiumService behind a loading dialog
 * and fills a plain text list with their names. Tapping a row stores the matching CityEntity in
 * AccountManager, returns RESULT_OK to the caller and closes the screen. The current-city label
 * reads AccountManager's city, so a city must already be set when this screen opens.
 */
package com.dallerio.woyaoyundong.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selbemex.library.rx.subscribe.BaseSubscriber;
import com.selbemex.library.rx.subscribe.RetryTransformers;
import com.dallerio.woyaoyundong.R;
import com.dallerio.woyaoyundong.api.StadiumService;
import com.dallerio.woyaoyundong.model.account.AccountManager;
import com.dallerio.woyaoyundong.model.entity.CityEntity;
import com.dallerio.woyaoyundong.v3.network.ResultFunc;
import com.dallerio.woyaoyundong.v3.network.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import lit.android.base.BaseActivity;

/**
 * Lists the cities that have stadiums; the chosen one becomes AccountManager's city.
 */
public class CityChooseActivity extends BaseActivity {

    private ListView cityList;

    @Override
    protected void initArgs(Bundle savedInstanceState) {
        setContentView(R.layout.activity_city_choose);
        pageName = "选择城市";
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.current_city)).setText("当前城市：" + AccountManager.getInstance().getCity().getName());
        cityList = findViewById(R.id.city_list);
        showLoading("请稍候");
        ServiceFactory.getCachedService(StadiumService.class)
                .getCities()
                .map(new ResultFunc<>())
                .compose(RetryTransformers.retryOnTimeoutWithLifecycle(this))
                .subscribe(new BaseSubscriber<List<CityEntity>>() {
                    @Override
                    protected void onFinally() {
                        // Closes the dialog opened by showLoading above once the request ends.
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(final List<CityEntity> cities) {
                        // names is built in the same order as cities, so the row position a click
                        // reports is also the index into cities; for example, the third row picks
                        // cities.get(2).
                        List<String> names = new ArrayList<>();
                        for (CityEntity city : cities) {
                            names.add(city.getName());
                        }
                        cityList.setAdapter(new ArrayAdapter<>(CityChooseActivity.this, android.R.layout.simple_list_item_1, names));
                        cityList.setOnItemClickListener((parent, view, position, id) -> {
                            AccountManager.getInstance().setCity(cities.get(position));
                            // RESULT_OK tells the opener that the stored city changed; leaving by
                            // back calls finish without setting a result.
                            setResult(RESULT_OK);
                            finish();
                        });
                    }
                });
    }
}
