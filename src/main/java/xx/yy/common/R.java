package xx.yy.common;

public final class R {

    private R() {

    }
}
