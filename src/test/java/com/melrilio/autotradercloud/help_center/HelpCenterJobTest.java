/*
 * Walks the help center reached from the My tab: the top menu and FAQ list, a question's detail
 * page, a menu's product page, the all-questions list and the search. Each detail screen is
 * checked by the question id in its loaded URL. The search must refuse empty input without sending
 * a request.
 */
package com.melrilio.autotradercloud.help_center;

import android.widget.EditText;

import com.melrilio.autotradercloud.JobTest;
import com.melrilio.autotradercloud.MainActivity;
import com.melrilio.autotradercloud.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HelpCenterJobTest extends JobTest {

    private static final String SEARCH = "/private/v199/helpcenter/search";

    @Test
    public void theDealerBrowsesTheHandbookAQuestionAndAllQuestions() throws Exception {
        HelpCenterMainActivity help = openHelpCenter();
        // The main page asks for the top menu with parentid 0; the product page further down asks
        // for its entries with parentid 1.
        assertEquals("0", call("/private/v199/helpcenter/product/menu").params.get("parentid"));
        call("/private/v199/helpcenter/faq/list");
        shown(help, "· How do I add a customer?");
        tapText(help, "· How do I add a customer?");
        HelpDetailActivity detail = next(help, HelpDetailActivity.class);
        assertTrue(loadedUrl(detail), loadedUrl(detail).contains("id=faq301"));

        shown(help, "客户管理");
        tapItem(help, "客户管理");
        HelpCenterProductActivity product = next(help, HelpCenterProductActivity.class);
        assertEquals("1", call("/private/v199/helpcenter/product/list").params.get("parentid"));
        shown(product, "客户跟进");
        tapText(product, "How do I follow up a customer?");
        assertTrue(loadedUrl(next(product, HelpDetailActivity.class)).contains("id=faq302"));
        // A second menu entry opens its own product page from the same main screen.
        tapItem(help, "营销管理");
        shown(next(help, HelpCenterProductActivity.class), "车源推广");

        // Cleared so that the faq list call checked next belongs to the all-questions screen, not
        // to the main page.
        backend.clearCalls();
        tap(help.findViewById(R.id.tv_see_all));
        CommonProblemActivity all = next(help, CommonProblemActivity.class);
        call("/private/v199/helpcenter/faq/list");
        shown(all, "· How do I add a customer?");
    }

    @Test
    public void theDealerSearchesTheHelpCentre() throws Exception {
        HelpCenterMainActivity help = openHelpCenter();
        tap(find(help.getWindow().getDecorView(), EditText.class));
        HelpCenterSearchActivity search = next(help, HelpCenterSearchActivity.class);
        EditText field = find(search.getWindow().getDecorView(), EditText.class);

        // An empty keyword shows a toast and sends no search.
        enter(field, "");
        assertEquals("请填写要搜索的信息", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.getCalls(SEARCH).isEmpty());

        enter(field, "follow");
        // The typed keyword is sent as articletitle.
        assertEquals("follow", call(SEARCH).params.get("articletitle"));
        shown(search, "How do I follow up a customer?");
        tapText(search, "How do I follow up a customer?");
        assertTrue(loadedUrl(next(search, HelpDetailActivity.class)).contains("id=faq302"));
    }

    /**
     * Logs in, opens the My tab and taps 帮助中心.
     */
    private HelpCenterMainActivity openHelpCenter() throws InterruptedException {
        MainActivity main = logIn();
        tap(main.findViewById(R.id.main_tab_my));
        tapText(main, "帮助中心");
        return next(main, HelpCenterMainActivity.class);
    }
}
