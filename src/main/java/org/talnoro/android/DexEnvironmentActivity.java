package org.talnoro.android;

import android.os.Bundle;
import android.webkit.CookieManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Outside production, the virtual urgent-care flow lets the tester pick the visit platform's
 * environment: the choice goes into the dexEnv cookie of the member site, then the page goes on.
 */
public class DexEnvironmentActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dex_environment);
        setTitle(R.string.dex_environment_title);
        final String[] environments = getResources().getStringArray(R.array.dex_environments);
        ListView list = findViewById(R.id.dex_environment_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, environments));
        list.setOnItemClickListener((parent, view, position, id) -> {
            CookieManager.getInstance().setCookie(".healthplan.example", "dexEnv=" + environments[position]);
            finish();
        });
    }
}
