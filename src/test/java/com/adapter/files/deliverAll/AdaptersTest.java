/*
 * Runs FoodMenuAdapter and MenuTagAdapter under Robolectric and checks the views each bound row
 * gets. Rows are string maps built by row and tag, given to an adapter through setUpdateData, and
 * shown by attaching the adapter to a fresh list in the activity. Listener calls are recorded as
 * strings in clicks, so tests compare both the content and the order of taps. A local HTTP server
 * serves one real image, so Picasso can load it while a missing path falls back to the default
 * icon.
 */
package com.adapter.files.deliverAll;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.general.files.GeneralFunctions;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import com.tolo.food.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * Holds each listener call as "id@position" for food menus or "id name@position" for tags, in
     * call order; JUnit builds a new instance per test, so it starts empty.
     */
    private final ArrayList<String> clicks = new ArrayList<>();
    /**
     * When false, foodMenu and menuTags pass a null listener.
     */
    private boolean listening = true;
    private HttpServer server;
    private String base;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Reads the image relative to the working directory, so the test must run from the module
        // folder.
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_no_icon.png"));
        // Port 0 lets the OS choose a free port, which is read back for base; any path other than
        // /food.png gets the server's 404.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/food.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Registers PicassoProvider so Picasso has a context before any adapter loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stops at once without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void foodMenuShowsPricesAndClearsAnOfferOnRebind() {
        // The mixed-case yES is still expected to count as an offer.
        HashMap<String, String> offer = row("vItemType", "Pizza", "StrikeoutPriceConverted", "$10",
                "fOfferAmtNotZero", "yES", "fDiscountPricewithsymbolConverted", "$8");
        HashMap<String, String> plain = row("vItemType", "Soup", "StrikeoutPriceConverted", "$5");
        FoodMenuAdapter adapter = foodMenu(offer, plain);
        RecyclerView list = show(adapter);
        TextView price = view(list, 0, R.id.txtFoodMenuPrice);
        assertEquals("Pizza $10 $8", text(list, 0, R.id.txtFoodMenuName) + " " + price.getText() + " "
                + text(list, 0, R.id.txtOfferPrice));
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals(activity.getColor(R.color.gray), price.getCurrentTextColor());
        assertEquals(View.VISIBLE, view(list, 0, R.id.txtOfferPrice).getVisibility());
        assertPlainPrice(list, 1);
        // Swapping the rows makes the holder that showed Pizza's strike-through show Soup; the
        // views only change if setUpdateData rebinds the list.
        adapter.setUpdateData(rows(plain, offer));
        assertPlainPrice(list, 0);
    }

    @Test
    public void foodMenuLoadsImagesAtTheirHeight() throws Exception {
        // The second row keeps row's default none.png, which the server lacks, and has a height
        // that is not a number.
        RecyclerView list = show(foodMenu(row("vImageResized", base + "food.png", "heightOfImage", "120"), row("heightOfImage", "tall")));

        assertImages(view(list, 0, R.id.menuImage), view(list, 1, R.id.menuImage));
        assertEquals(120, view(list, 0, R.id.menuImage).getLayoutParams().height);
        // The non-numeric height is expected to become 0.
        assertEquals(0, view(list, 1, R.id.menuImage).getLayoutParams().height);
    }

    @Test
    public void foodMenuTapReportsIdAndPos() {
        // Row 0 has no pos and reports its position 0; row 1 reports its pos of 5 instead of its
        // position 1.
        RecyclerView list = show(foodMenu(row("iFoodMenuId", "7"), row("iFoodMenuId", "8", "pos", "5")));

        // Tapping out of order shows that each report comes from the tapped row.
        view(list, 1, R.id.cardArea).performClick();
        view(list, 0, R.id.cardArea).performClick();
        assertEquals(Arrays.asList("8@5", "7@0"), clicks);
    }

    @Test
    public void tapsWithoutListenerDoNothing() {
        // Both adapters get a null listener, and their taps must not throw.
        listening = false;
        view(show(foodMenu(row())), 0, R.id.cardArea).performClick();
        RecyclerView list = show(menuTags(tag("1"), tag("2")));

        view(list, 1, R.id.cardArea).performClick();
        // Without a listener, the tapped tag stays unhighlighted.
        assertTag(list, 1, R.color.white, R.color.black);
    }

    @Test
    public void menuTagsShowNamesImagesAndWhiteCards() throws Exception {
        // Row 0 sets isSelect itself because row's defaults leave it out.
        RecyclerView list = show(menuTags(row("vImageResized", base + "food.png", "isSelect", "No"), tag("2")));

        assertEquals("Tag 2", text(list, 1, R.id.txtMenuName));
        assertTag(list, 1, R.color.white, R.color.black);
        assertImages(view(list, 0, R.id.menuImg), view(list, 1, R.id.menuImg));
    }

    @Test
    public void menuTagTapHighlightsOnlyTheTappedTag() {
        MenuTagAdapter adapter = menuTags(tag("1"), tag("2"));
        RecyclerView list = show(adapter);

        view(list, 1, R.id.cardArea).performClick();
        // The first entry comes from the adapter reporting tag 1 when it is shown, before any tap.
        assertEquals(Arrays.asList("1 Tag 1@0", "2 Tag 2@1"), clicks);
        assertTag(list, 1, R.color.appThemeColor_1, R.color.white);
        view(list, 0, R.id.cardArea).performClick();
        // Rebinds both rows so each one reflects the latest selection, whatever the tap itself
        // refreshed.
        adapter.notifyDataSetChanged();
        assertTag(list, 0, R.color.appThemeColor_1, R.color.white);
        assertTag(list, 1, R.color.white, R.color.black);
    }

    @Test
    public void menuTagsReportTheFirstTagOncePerAdapter() {
        MenuTagAdapter adapter = menuTags(tag("1"), tag("2"));
        show(adapter);
        // Replacing the data must not report tag 3 as a new first tag.
        adapter.setUpdateData(rows(tag("3")));

        assertEquals(Arrays.asList("1 Tag 1@0"), clicks);
    }

    @SafeVarargs
    private final FoodMenuAdapter foodMenu(HashMap<String, String>... rows) {
        FoodMenuAdapter adapter = new FoodMenuAdapter(activity, new GeneralFunctions(),
                listening ? (id, position) -> clicks.add(id + "@" + position) : null);
        adapter.setUpdateData(rows(rows));
        return adapter;
    }

    @SafeVarargs
    private final MenuTagAdapter menuTags(HashMap<String, String>... rows) {
        MenuTagAdapter adapter = new MenuTagAdapter(activity, new GeneralFunctions(),
                listening ? (id, name, position) -> clicks.add(id + " " + name + "@" + position) : null);
        adapter.setUpdateData(rows(rows));
        return adapter;
    }

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        // Each call makes a new list, and setContentView replaces any list an earlier call showed.
        RecyclerView list = new RecyclerView(activity, null);
        activity.setContentView(list);
        list.setAdapter(adapter);
        return list;
    }

    private HashMap<String, String> row(String... keysAndValues) {
        HashMap<String, String> row = new HashMap<>();
        // Every row gets these defaults unless a later pair overrides them: no offer, and an image
        // path the server lacks.
        row.put("fOfferAmtNotZero", "No");
        row.put("vImageResized", base + "none.png");
        // Reads keys and values as pairs, so an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return row;
    }

    private HashMap<String, String> tag(String id) {
        return row("iFoodMenuId", id, "name", "Tag " + id, "isSelect", "No");
    }

    @SafeVarargs
    private static ArrayList<HashMap<String, String>> rows(HashMap<String, String>... rows) {
        return new ArrayList<>(Arrays.asList(rows));
    }

    private static <T extends View> T view(RecyclerView list, int row, int id) {
        // The child index equals the adapter position because the RecyclerView adds one holder
        // view per row, in order.
        return list.getChildAt(row).findViewById(id);
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) view(list, row, id)).getText().toString();
    }

    private void assertPlainPrice(RecyclerView list, int row) {
        TextView price = view(list, row, R.id.txtFoodMenuPrice);
        assertEquals("Soup $5", text(list, row, R.id.txtFoodMenuName) + " " + price.getText());
        // A fresh TextView's flags are the default, so a strike-through left over from an earlier
        // bind fails here.
        assertEquals(new TextView(activity).getPaintFlags(), price.getPaintFlags());
        assertEquals(activity.getColor(R.color.appThemeColor_1), price.getCurrentTextColor());
        assertEquals(View.GONE, view(list, row, R.id.txtOfferPrice).getVisibility());
    }

    private void assertTag(RecyclerView list, int row, int cardColor, int textColor) {
        // Assumes the card's background is a ColorDrawable; any other drawable throws
        // ClassCastException.
        assertEquals(activity.getColor(cardColor), ((ColorDrawable) view(list, row, R.id.cardArea).getBackground()).getColor());
        assertEquals(activity.getColor(textColor), ((TextView) view(list, row, R.id.txtMenuName)).getCurrentTextColor());
    }

    /** Waits for Picasso to show the served image; the one that the server lacks is ic_no_icon. */
    private static void assertImages(ImageView loaded, ImageView failed) throws InterruptedException {
        // Polls up to 50 times, about five seconds: the real sleep gives Picasso's background
        // threads time to fetch, and advancing the main looper runs the callbacks posted to it.
        for (int i = 0; i < 50 && !loaded.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("PicassoDrawable", loaded.getDrawable().getClass().getSimpleName());
        // Checked through the shadow's record of the resource the drawable was created from.
        assertEquals(R.mipmap.ic_no_icon, shadowOf(failed.getDrawable()).getCreatedFromResId());
    }
}
