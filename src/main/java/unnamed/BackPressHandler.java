package unnamed;

public interface BackPressHandler {
    boolean onBackPressed();
}
