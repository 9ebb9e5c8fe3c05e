/*
 * Robolectric tests that drive the tips tab and its article screens, signing in and waiting
 * through helpers inherited from ServerTestBase and reading the next started intent with
 * nextStarted. Rows are checked by flattening each list row's views into one string and searching
 * it for substrings, so assertions depend on visible text, not on adapter data. The first test
 * checks the two tab entries and which screen each one starts. The second runs the same
 * list-to-web-view path twice through check, once per category.
 */
package com.valredor.yundihealth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.ServerTestBase;
import com.valredor.sdk.model.SCArticleModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.activity.MainActivity;
import com.valredor.yundihealth.activity.tips.ArticleServiceInfo;
import com.valredor.yundihealth.activity.tips.GroupArticleActivity;
import com.valredor.yundihealth.activity.tips.StudyArticleActivity;
import com.valredor.yundihealth.activity.tips.TipsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's tips tab, its article lists and the article's web page. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest extends ServerTestBase {

    /**
     * Walks the view tree depth first, appending every TextView's text plus a '|' and then each
     * child of a ViewGroup in order; a row holding TextViews "A" and "B" gives "A|B|".
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static String rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        StringBuilder sb = new StringBuilder();
        // With no adapter yet the loop runs zero times and returns "", so a contains check fails
        // quietly instead of throwing; each row is inflated afresh with a null convertView and
        // ends with a newline.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            sb.append(texts(adapter.getView(i, null, list))).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void tipsTabEntriesOpenStudyAndGroupArticles() throws Exception {
        signIn("13911200001", "钱护士");
        Intent toMain = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("is_login", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        main.findViewById(R.id.main_tips_tab_radiobtn).performClick();
        waitFor(() -> {
            Fragment tips = main.getSupportFragmentManager().findFragmentByTag(TipsFragment.class.getName());
            return tips != null && tips.getView() != null;
        });
        ListView entries = (ListView) main.getSupportFragmentManager().findFragmentByTag(TipsFragment.class.getName())
                .getView().findViewById(R.id.fragment_tips_listview);
        // Each rows call inflates every row again.
        assertTrue(rows(entries).contains(main.getString(R.string.tips_study_item_text)));
        assertTrue(rows(entries).contains(main.getString(R.string.tips_tips_item_text)));

        // Each nextStarted is read right after its own click, so position 0 must start the study
        // screen and position 1 the group screen.
        entries.performItemClick(null, 0, 0);
        assertEquals(StudyArticleActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        entries.performItemClick(null, 1, 1);
        assertEquals(GroupArticleActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /** Study and group articles take the same path with their own category: each lists only its own, and opens in the web view. */
    @Test
    public void eachArticleListShowsItsCategoryAndOpensAnArticleInTheWebView() throws Exception {
        signIn("13911200002", "钱护士");
        // The same two titles swap roles, so each screen must show its own title and hide the
        // other's.
        check(StudyArticleActivity.class, "糖尿病知识入门", "高血压知识入门");
        check(GroupArticleActivity.class, "高血压知识入门", "糖尿病知识入门");
    }

    private void check(Class<? extends Activity> screen, String own, String other) throws Exception {
        Activity articles = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
        ListView list = ((PullToRefreshListView) articles.findViewById(R.id.myuser_manage_health_article_pull_to_refresh_listview))
                .getRefreshableView();
        // Absence is checked only after the own title has loaded; checking an empty list would
        // pass trivially.
        waitFor(() -> rows(list).contains(own));
        assertFalse(rows(list).contains(other));

        // Clicks list position 1 with id 0, and the assertions below require that this position
        // yields the own-category article.
        list.performItemClick(null, 1, 0);
        Intent toArticle = nextStarted(articles);
        assertEquals(ArticleServiceInfo.class.getName(), toArticle.getComponent().getClassName());
        // The chosen article travels as a Serializable extra under the "userinfo" key.
        SCArticleModel article = (SCArticleModel) toArticle.getSerializableExtra("userinfo");
        assertEquals(own, article.getTitle());
        // Launches the page with the exact intent the list produced.
        ArticleServiceInfo page = Robolectric.buildActivity(ArticleServiceInfo.class, toArticle).setup().get();
        String url = SCSDKOpenAPI.getInstance(page).getAticleUrl(article.getArticleId());
        // Passing url as the message shows the actual value if the test server base or the article
        // id is missing.
        assertTrue(url, url.startsWith(server.getBaseUrl()) && url.contains(article.getArticleId()));
        // The shadow records the web view's last loaded URL, which must equal the SDK-built one.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.article_service_webview)).getLastLoadedUrl());
        System.out.println("tips: " + screen.getSimpleName() + " lists " + own + ", opens " + url);
    }
}
