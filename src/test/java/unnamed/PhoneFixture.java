package unnamed;

import org.junit.After;
import org.junit.BeforeClass;

/** One 240x320 phone for a whole test class; each test starts and ends on the menu list's top. */
abstract class PhoneFixture {

    static CrazyBirdRace game;
    static MenuCanvas menu;

    @BeforeClass
    public static void start() {
        game = Phone.start("--resizableDevice", "240", "320");
        menu = (MenuCanvas) Phone.shown();
    }

    @After
    public void backToTop() {
        Phone.toMenuTop(menu);
    }
}
