/*
 * Pins the exact request line each ad loader logs for the platform it picks, with the SDK started
 * on the test ADX settings before every test. Banner and simple splash loaders log during load.
 * The splash waterfall needs the main looper idled. The interstitial loader needs polling, because
 * its requests arrive from a worker pool. Each expected line lists platform, call, slot, unit id,
 * app id, channel and the waterfall fields, so a change in how a loader fills the slot shows up as
 * a mismatched string.
 */
package com.lannevel.union.sdk.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lannevel.union.sdk.Sdk;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionBannerAd;
import com.lannevel.union.sdk.UnionInteractionAd;
import com.lannevel.union.sdk.UnionSplashAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {
    /**
     * The listeners declare no methods; the tests check logged requests only, not callbacks.
     */
    private final UnionSplashAd.UnionSplashAdListener splash = new UnionSplashAd.UnionSplashAdListener() {
    };
    private final UnionInteractionAd.UnionInteractionAdListener interaction = new UnionInteractionAd.UnionInteractionAdListener() {
    };

    /**
     * Runs before each test, because Robolectric gives each test a fresh application; the shadow
     * log is also reset between tests, so platformCalls holds only this test's lines.
     */
    @Before
    public void startSdk() {
        Sdk.start();
    }

    /**
     * Runs every main-looper task due now, including tasks posted while idling, without moving the
     * clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The interstitial loader picks each entry on the pool and posts its request to the main thread.
     */
    private static List<String> awaitCalls(int count) throws InterruptedException {
        // Polls at most 500 times at 10 ms intervals, about 5 s, and idles each round so that
        // requests posted from the pool run.
        for (int i = 0; i < 500 && Sdk.platformCalls().size() < count; i++) {
            Thread.sleep(10);
            idle();
        }
        // The final 100 ms wait and idle catch requests beyond count, so an extra call fails the
        // equality instead of going unseen; for the same reason awaitCalls(0) still waits.
        Thread.sleep(100);
        idle();
        return Sdk.platformCalls();
    }

    /**
     * Naming tt makes the banner loader ask gdt, and naming gdt makes it ask tt with gdt as the
     * channel. No idle is needed, because the request is logged during load.
     */
    @Test
    public void bannerFallsBackToThePlatformNotNamed() {
        BannerAdLoader loader = new BannerAdLoader(new UnionAdSlot("s1", 0), new UnionBannerAd.UnionBannerAdListener() {
        });
        loader.load("tt");
        // The loader reports finished straight after load returns.
        assertTrue(loader.isFinished());
        new BannerAdLoader(new UnionAdSlot("s1", 0), new UnionBannerAd.UnionBannerAdListener() {
        }).load("gdt");

        assertEquals(List.of(
                "gdt loadBanner slotId=s1 unitId=g1 appId=gdt-app channel= flag=false wfSort=null validTime=0 cpm=null",
                "tt loadBanner slotId=s1 unitId=t1 appId=null channel=gdt flag=false wfSort=null validTime=0 cpm=null"),
                Sdk.platformCalls());
    }

    /**
     * TT in upper case still sends gdt, and a null channel sends tt; each request carries its own
     * loader's timeout, 3000 and then 2000.
     */
    @Test
    public void simpleSplashFallsBackWithItsTimeout() {
        SimpleSplashAdLoader loader = new SimpleSplashAdLoader(new UnionAdSlot("s1", 0), splash, 3000);
        loader.load("TT");
        assertTrue(loader.isFinished());
        new SimpleSplashAdLoader(new UnionAdSlot("s1", 0), splash, 2000).load(null);

        assertEquals(List.of(
                "gdt loadSplash slotId=s1 unitId=g1 appId=gdt-app channel=TT timeout=3000 flag=false wfSort=null validTime=0 cpm=null",
                "tt loadSplash slotId=s1 unitId=t1 appId=null channel=null timeout=2000 flag=false wfSort=null validTime=0 cpm=null"),
                Sdk.platformCalls());
    }

    /**
     * Waterfall 1 to 6 reaches each platform once, in list order, after one idle. Each line
     * carries its entry's si, position, vt and cpm as unit id, wfSort, validTime and cpm; e.g. gdt
     * gets g1, 1, 601 and 11.
     */
    @Test
    public void splashWaterfallAsksEachPlatformInTurn() {
        SplashAdLoader loader = new SplashAdLoader(new UnionAdSlot("s1", 0),
                Sdk.waterfall(1, 2, 3, 4, 5, 6), splash, 3000);
        loader.load("ch");
        idle();

        assertTrue(loader.isFinished());
        assertEquals(List.of(
                "gdt loadSplash slotId=s1 unitId=g1 appId=gdt-app channel=ch timeout=3000 flag=true wfSort=1 validTime=601 cpm=11",
                "tt loadSplash slotId=s1 unitId=t1 appId=tt-app channel=ch timeout=3000 flag=true wfSort=2 validTime=602 cpm=12",
                "ks loadSplash slotId=s1 unitId=k1 appId=ks-app channel=ch flag=true wfSort=3 validTime=603 cpm=13",
                "noah loadSplash slotId=s1 unitId=n1 appId=noah-app channel=ch timeout=3000 flag=true wfSort=4 validTime=604 cpm=14",
                "ssp loadSplash slotId=s1 unitId=p1 appId=ssp-app channel=ch timeout=3000 flag=true wfSort=5 validTime=605 cpm=15",
                "smb loadSplash slotId=s1 unitId=m1 appId=smb-app channel=ch timeout=3000 flag=true wfSort=6 validTime=606 cpm=16"),
                Sdk.platformCalls());
    }

    /**
     * The unknown xx entry at the head logs nothing, and the gdt entry after it is never tried, so
     * the loader stays unfinished. The slot still holds x1, so the unit id is written before the
     * platform is dispatched.
     */
    @Test
    public void splashUnknownPlatformSendsNothingAndStopsTheWaterfall() {
        UnionAdSlot slot = new UnionAdSlot("s1", 0);
        SplashAdLoader loader = new SplashAdLoader(slot, Sdk.waterfall(7, 1), splash, 3000);
        loader.load("ch");
        idle();

        assertEquals(List.of(), Sdk.platformCalls());
        assertFalse(loader.isFinished());
        assertEquals("x1", slot.getUnitId());
    }

    /**
     * loadAd takes a platform name with the __sdk__ prefix plus a channel and looks up the unit id
     * for s1 in the ADX settings rather than in a waterfall entry, so wfSort, validTime and cpm
     * stay unset.
     */
    @Test
    public void splashLoadAdAsksTheNamedPlatformWithItsAdxUnit() {
        SplashAdLoader loader = new SplashAdLoader(new UnionAdSlot("s1", 0), new ArrayList<>(), splash, 3000);
        loader.loadAd("__sdk__gdt", "a");
        loader.loadAd("__sdk__ks", "b");
        loader.loadAd("__sdk__ssp", "c");

        assertEquals(List.of(
                "gdt loadSplash slotId=s1 unitId=g1 appId=gdt-app channel=a timeout=3000 flag=true wfSort=null validTime=0 cpm=null",
                "ks loadSplash slotId=s1 unitId=k1 appId=gdt-app channel=b flag=true wfSort=null validTime=0 cpm=null",
                "tt loadSplash slotId=s1 unitId=t1 appId=gdt-app channel=c timeout=3000 flag=true wfSort=null validTime=0 cpm=null"),
                Sdk.platformCalls());
    }

    /**
     * Entries 1, 5, 2 and 3 give gdt, ssp, tt and ks; awaitCalls(4) waits for all four to arrive
     * from the pool before comparing.
     */
    @Test
    public void interstitialWaterfallAsksEachPlatformInTurn() throws InterruptedException {
        InterstitialAdLoader loader = new InterstitialAdLoader(new UnionAdSlot("s1", 0),
                Sdk.waterfall(1, 5, 2, 3), interaction);
        loader.load("ch");

        assertEquals(List.of(
                "gdt loadInteraction slotId=s1 unitId=g1 appId=gdt-app channel=ch flag=true wfSort=1 validTime=601 cpm=11",
                "ssp loadInteraction slotId=s1 unitId=p1 appId=ssp-app channel=ch flag=true wfSort=5 validTime=605 cpm=15",
                "tt loadInteraction slotId=s1 unitId=t1 appId=tt-app channel= flag=true wfSort=2 validTime=602 cpm=12",
                "ks loadInteraction slotId=s1 unitId=k1 appId=ks-app channel= flag=true wfSort=3 validTime=603 cpm=13"),
                awaitCalls(4));
        // Read only after all four requests have been logged.
        assertTrue(loader.isFinished());
    }

    /**
     * Entry 8 is tt with st 1, so it goes to loadTypeOneInteraction with unit t8. The second
     * loader has no waterfall and reuses the same slot. Its loadAd call carries unit t1 from the
     * settings, plus slot type 1, wfSort 8, valid time 608 and cpm 18 left on the slot by the
     * first load.
     */
    @Test
    public void interstitialSlotTypeOneGoesToTheTypeOneCall() throws InterruptedException {
        UnionAdSlot slot = new UnionAdSlot("s1", 0);
        new InterstitialAdLoader(slot, Sdk.waterfall(8), interaction).load("ch");
        // Waits for the first request, so the slot is filled before the second loader reads it.
        awaitCalls(1);
        new InterstitialAdLoader(slot, null, interaction).loadAd("__sdk__tt", "ch");

        assertEquals(List.of(
                "tt loadTypeOneInteraction slotId=s1 unitId=t8 appId=tt-app channel= flag=true wfSort=8 validTime=608 cpm=18",
                "tt loadTypeOneInteraction slotId=s1 unitId=t1 appId=tt-app channel= flag=true wfSort=8 validTime=608 cpm=18"),
                Sdk.platformCalls());
    }

    /**
     * All four named platforms are asked with the s1 unit from the settings; loadAd logs during
     * the call, so no waiting is needed.
     */
    @Test
    public void interstitialLoadAdAsksTheNamedPlatformWithItsAdxUnit() {
        InterstitialAdLoader loader = new InterstitialAdLoader(new UnionAdSlot("s1", 0), null, interaction);
        loader.loadAd("__sdk__gdt", "a");
        loader.loadAd("__sdk__ks", "a");
        loader.loadAd("__sdk__ssp", "a");
        loader.loadAd("__sdk__tt", "a");

        assertEquals(List.of(
                "gdt loadInteraction slotId=s1 unitId=g1 appId=gdt-app channel= flag=true wfSort=null validTime=0 cpm=null",
                "ks loadInteraction slotId=s1 unitId=k1 appId=gdt-app channel= flag=true wfSort=null validTime=0 cpm=null",
                "ssp loadInteraction slotId=s1 unitId=p1 appId=gdt-app channel= flag=true wfSort=null validTime=0 cpm=null",
                "tt loadInteraction slotId=s1 unitId=t1 appId=gdt-app channel= flag=true wfSort=null validTime=0 cpm=null"),
                Sdk.platformCalls());
    }

    /**
     * Empty and null waterfalls behave alike: each loader reports finished before load, and load
     * sends nothing. awaitCalls(0) still waits its final 100 ms, so a late pool request would be
     * caught.
     */
    @Test
    public void emptyOrMissingWaterfallSendsNothing() throws InterruptedException {
        UnionAdSlot slot = new UnionAdSlot("s1", 0);
        SplashAdLoader emptySplash = new SplashAdLoader(slot, new ArrayList<>(), splash, 3000);
        SplashAdLoader missingSplash = new SplashAdLoader(slot, null, splash, 3000);
        InterstitialAdLoader emptyInterstitial = new InterstitialAdLoader(slot, new ArrayList<>(), interaction);
        InterstitialAdLoader missingInterstitial = new InterstitialAdLoader(slot, null, interaction);
        for (AdLoader loader : List.of(emptySplash, missingSplash, emptyInterstitial, missingInterstitial)) {
            assertTrue(loader.isFinished());
            loader.load("ch");
        }

        assertEquals(List.of(), awaitCalls(0));
    }
}
