/*
 * Loads mobile recharge plans for an operator and circle, given as intent extras, and shows them
 * as one tab per category. When the network is available, onCreate shows a progress dialog and
 * starts a PlanFetchTask for page 1; each task fetches one page, parses it with Gson, and appends
 * the first product of every group to one of five category lists reached through plansByCategory.
 * While the response reports more pages, the task starts another for the next page, so the lists
 * and categoryNames accumulate across pages. Only after the last page are categories and plans
 * sorted, the dialog dismissed and the pager built.
 */
package com.veldara.caller.numbertracker.pro.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldara.caller.numbertracker.pro.R;
import com.veldara.caller.numbertracker.pro.fragment.PlansFragment;
import com.veldara.caller.numbertracker.pro.model.PlanCategory;
import com.veldara.caller.numbertracker.pro.model.PlanItem;
import com.veldara.caller.numbertracker.pro.model.PlanResponse;
import com.veldara.caller.numbertracker.pro.extras.AppUtils;
import com.veldara.caller.numbertracker.pro.extras.HttpHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class RechargePlansActivity extends AppCompatActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView titleView;
    private ImageView refreshButton, backButton;

    private HttpHelper httpHelper;
    private String operatorName, circleName, responseText;
    /**
     * Last requested page number; it starts at 0 so the first pre-increment yields page 1.
     */
    int pageCount=0;
    JSONObject responseJson;

    ArrayList<String> categoryNames;
    ArrayList<PlanItem> topUpPlans;
    ArrayList<PlanItem> specialPlans;
    ArrayList<PlanItem> roamingPlans;
    ArrayList<PlanItem> talktimePlans;
    ArrayList<PlanItem> dataPlans;
    /**
     * Keyed by category name exactly as received; each value is one of the five lists above, and
     * one list can back several keys.
     */
    LinkedHashMap<String, ArrayList<PlanItem>> plansByCategory;

    PlanResponse planResponse;
    Type responseType;
    TabLayout tabLayout;
    ViewPager viewPager;
    private PlanPagerAdapter pagerAdapter;
    private View rootView;
    private FragmentManager fragmentManager;

    /**
     * Only the back button is handled here; it closes the activity.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_plans);

        // The lists must exist before the first task runs, because every fetched page appends to
        // them rather than replacing them.
        categoryNames = new ArrayList<>();
        topUpPlans = new ArrayList<>();
        specialPlans = new ArrayList<>();
        roamingPlans = new ArrayList<>();
        talktimePlans = new ArrayList<>();
        dataPlans = new ArrayList<>();
        plansByCategory = new LinkedHashMap<>();

        toolbar = findViewById(R.id.toolbar);
        titleView = (TextView) toolbar.findViewById(R.id.tvTitle);
        titleView.setText("Recharge Plans");
        refreshButton = (ImageView) toolbar.findViewById(R.id.ivRefresh);
        // The refresh icon stays hidden on this screen; only the back icon is shown and routed to
        // onClick.
        refreshButton.setVisibility(View.INVISIBLE);
        backButton = (ImageView) toolbar.findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        AppUtils.initActivity(this);
        // Both extras go into the request URL as the operator and circle query values.
        operatorName = getIntent().getStringExtra("simName");
        circleName = getIntent().getStringExtra("stateName");

        rootView = findViewById(android.R.id.content);
        if (AppUtils.isNetworkAvailable(this)) {
            httpHelper = new HttpHelper(this);
            tabLayout = (TabLayout) findViewById(R.id.tabLayout);
            viewPager = (ViewPager) findViewById(R.id.viewPager);

            // The dialog stays up across all chained page requests and is dismissed only by the
            // final page or by an error path.
            AppUtils.showProgressDialog(RechargePlansActivity.this, "Loading plans, please wait...");
            // Pre-increment makes the first request page 1, which takes the URL form without
            // page_count.
            new PlanFetchTask(++pageCount).execute();
            // Assigned after execute yet still in time: onPostExecute runs on the main thread,
            // which stays busy until onCreate returns, so setupViewPager never sees this unset.
            fragmentManager = RechargePlansActivity.this.getSupportFragmentManager();
        }
        else {
            // Without a network nothing is fetched, and the tab and pager views are never looked
            // up.
            AppUtils.showMessage(RechargePlansActivity.this, "It seems to be a network issue, please check and try again.");
        }
    }

    /**
     * Fetches one page of plans off the main thread, then on the main thread merges it into the
     * activity's shared lists and either chains the next page or builds the tabs.
     */
    @SuppressLint("StaticFieldLeak")
    public final class PlanFetchTask extends AsyncTask<Void, Void, String> {
        /**
         * Shadows the activity's pageCount; this copy fixes which page this task requests.
         */
        private int pageCount;

        public PlanFetchTask(int requestPageCount) {
            this.pageCount = requestPageCount;
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected final String doInBackground(Void... params) {

            // On API 23 and below spaces in the circle are encoded by hand, e.g. "Tamil Nadu"
            // becomes "Tamil%20Nadu"; the field itself is overwritten, so later pages reuse the
            // encoded value, which has no spaces left to replace.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                circleName = circleName.replace(" ", "%20");
            }

            // Page 1 omits page_count; from page 2 on it is appended, e.g. page_count=2 for the
            // first chained request.
            if(pageCount < 2)
                responseText = httpHelper.fetch("https://catalog.paytm.com/v1/g/recharge-plans/mobile?channel=web&version=2&child_site_id=1&site_id=1&locale=en-in&type=mobile&description=1&items_per_page=30&operator="+ operatorName +"&circle="+ circleName);
            else
                responseText = httpHelper.fetch("https://catalog.paytm.com/v1/g/recharge-plans/mobile?channel=web&version=2&child_site_id=1&site_id=1&locale=en-in&type=mobile&description=1&items_per_page=30&operator="+ operatorName +"&circle="+ circleName +"&page_count=" + pageCount);
            return responseText;
        }


        @Override
        protected final void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // Logs the whole raw response at error level under the tag TAG.
                Log.e("TAG", "Recharge plan Data => " + response);

                // An empty response leaves nothing to parse and is reported as a network problem
                // in the else branch.
                if(!response.equals("")) {
                    try {
                        // Parsing into JSONObject first makes malformed text throw, which the
                        // inner catch reports; Gson then reads the re-serialized string.
                        responseJson = new JSONObject(response);
                        responseType = new PlanResponseType().getType();
                        planResponse = new Gson().fromJson(responseJson.toString(), responseType);

                        // Each group's category name comes from its first product only. A group
                        // with no products throws, which ends the loading with a message.
                        for(int i = 0; i < planResponse.groups.size(); i++) {
                            // categoryNames is never null here since onCreate creates it; the
                            // contains check keeps each name once across groups and pages, and an
                            // empty list takes the first name without the check.
                            if (categoryNames != null && categoryNames.size() > 0) {
                                if (!categoryNames.contains(planResponse.groups.get(i).products.get(0).category.name)) {
                                    categoryNames.add(planResponse.groups.get(i).products.get(0).category.name);
                                }
                            } else {
                                categoryNames.add(planResponse.groups.get(i).products.get(0).category.name);
                            }
                        }

                        for(int i = 0; i < planResponse.groups.size(); i++) {
                            // The stored item is the group's first product, with its own price
                            // overwritten by the group's price.
                            PlanItem planItem = planResponse.groups.get(i).products.get(0);
                            planItem.price = planResponse.groups.get(i).price;

                            PlanCategory planCategory = planResponse.groups.get(i).products.get(0).category;

                            // Only "Top Up" is matched ignoring case; the other four names must
                            // match exactly. Groups in any other category get no tab, but their
                            // names stay in categoryNames.
                            if (planCategory.name.equalsIgnoreCase("Top Up")) {
                                topUpPlans.add(planItem);
                                // Putting the same list again is harmless, as a LinkedHashMap key
                                // keeps its first insertion slot; names that differ only in case,
                                // such as TOP UP and Top Up, become separate keys sharing
                                // topUpPlans.
                                plansByCategory.put(planCategory.name, topUpPlans);
                            } else if (planCategory.name.equals("Special Recharge")) {
                                specialPlans.add(planItem);
                                plansByCategory.put(planCategory.name, specialPlans);
                            } else if (planCategory.name.equals("Roaming")) {
                                roamingPlans.add(planItem);
                                plansByCategory.put(planCategory.name, roamingPlans);
                            } else if (planCategory.name.equals("Full Talktime")) {
                                talktimePlans.add(planItem);
                                plansByCategory.put(planCategory.name, talktimePlans);
                            } else if (planCategory.name.equals("2G/3G/4G Data")) {
                                dataPlans.add(planItem);
                                plansByCategory.put(planCategory.name, dataPlans);
                            }
                        }

                        // more pages remain: fetch the next one before building the tabs
                        if(planResponse.hasMore) {
                            // Increments the activity's counter, not this task's field, so after
                            // page 1 the next task asks for page 2, then 3, and so on.
                            RechargePlansActivity.this.pageCount++;
                            new PlanFetchTask(RechargePlansActivity.this.pageCount).execute();
                        }
                        else {
                            // Reverse alphabetical order; for the five known names this gives Top
                            // Up, Special Recharge, Roaming, Full Talktime, then 2G/3G/4G Data,
                            // which becomes the tab order.
                            Collections.sort(categoryNames, new CategoryNameComparator());

                            for(int i = 0; i < categoryNames.size(); i++) {
                                ArrayList<PlanItem> data = plansByCategory.get(categoryNames.get(i));
                                if(data != null && data.size() > 0) {
                                    // Sorting high to low and then reversing yields ascending
                                    // prices, e.g. 99, 49, 199 becomes 199, 99, 49 and then 49,
                                    // 99, 199; a list shared by two keys is sorted twice with the
                                    // same result.
                                    Collections.sort(data, new PlanPriceComparator());
                                    Collections.reverse(data);
                                }
                            }

                            // Dismissal is guarded so it runs only when a dialog exists and is
                            // still showing.
                            if(AppUtils.progressDialog != null && AppUtils.progressDialog.isShowing())
                                AppUtils.dismissProgressDialog();

                            // The tab strip is shown only once every page has been merged.
                            tabLayout.setVisibility(View.VISIBLE);
                            setupViewPager(viewPager);
                            tabLayout.setupWithViewPager(viewPager);

                            viewPager.setCurrentItem(viewPager.getCurrentItem());
                            viewPager.setEnabled(false);
                            tabLayout.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                            // The listener's callbacks are all empty, so adding it changes nothing
                            // about paging.
                            viewPager.addOnPageChangeListener(new PageChangeListener());
                        }
                    }
                    catch (Exception e) {
                        // A parse failure hides the progress dialog and shows a message; no tabs
                        // are built.
                        e.printStackTrace();
                        if(AppUtils.progressDialog != null && AppUtils.progressDialog.isShowing())
                            AppUtils.dismissProgressDialog();
                        AppUtils.showMessage(RechargePlansActivity.this, "Unable to read the plans, please try again...!");
                    }
                }
                else {
                    // An empty response also dismisses the dialog, but shows a different message
                    // from a parse failure.
                    if(AppUtils.progressDialog != null && AppUtils.progressDialog.isShowing())
                        AppUtils.dismissProgressDialog();
                    AppUtils.showMessage(RechargePlansActivity.this, "It seems to be a network issue...!");
                }
            }
            catch (Exception e) {
                // Exceptions outside the inner try, such as from the response check itself, are
                // only printed; the dialog is left as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds one page per category that has at least one plan, in categoryNames order. Categories
     * with no plans get no tab.
     */
    final void setupViewPager(ViewPager pager) {
        // fragmentManager was set in onCreate's network branch, the only branch that starts a task
        // leading here.
        pagerAdapter = new PlanPagerAdapter(fragmentManager);

        for(int i = 0; i < categoryNames.size(); i++) {
            if(plansByCategory.get(categoryNames.get(i)) != null) {
                if(plansByCategory.get(categoryNames.get(i)).size() > 0) {
                    // Fragments and titles are added together, so the same index gives a page and
                    // its title.
                    pagerAdapter.fragments.add(new PlansFragment(RechargePlansActivity.this, plansByCategory.get(categoryNames.get(i))));
                    pagerAdapter.titles.add(categoryNames.get(i));
                }
            }
        }

        pager.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
    }

    /**
     * Pages are backed by two parallel lists filled by setupViewPager; getCount follows fragments,
     * so titles needs at least as many entries for getPageTitle to succeed.
     */
    final class PlanPagerAdapter extends FragmentPagerAdapter {

        final List<Fragment> fragments;
        final List<String> titles;

        public PlanPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
        }

        @Override
        public final Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public final int getCount() {
            return fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties every gathered plan list and the category map once the activity is destroyed.
        topUpPlans.clear();
        specialPlans.clear();
        roamingPlans.clear();
        talktimePlans.clear();
        dataPlans.clear();
        plansByCategory.clear();
    }
}
