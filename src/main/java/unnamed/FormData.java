package unnamed;

/**
 * A web form the user can fill in: its id and its address.
 */
public class FormData {
    private final String formId;
    private final String formUrl;

    public FormData(String formId, String formUrl) {
        this.formId = formId;
        this.formUrl = formUrl;
    }

    public String getFormId() {
        return formId;
    }

    public String getFormUrl() {
        return formUrl;
    }
}
