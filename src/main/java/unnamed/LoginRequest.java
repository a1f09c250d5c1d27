/*
 * Posts to the OAuth token URL with a body map holding grant_type "password", the email as
 * username, and the password; the response is parsed as OAuthData for the callback.
 */
package unnamed;

import com.global.foodpanda.android.data.models.OAuthData;

import java.util.HashMap;

/**
 * Gets a token for an email and password (POST /oauth2/token, password grant).
 */
public class LoginRequest extends ApiRequest<OAuthData> {

    private final String email;
    private final String password;

    public LoginRequest(Object owner, String email, String password, Callback<OAuthData> callback) {
        super(owner, callback, OAuthData.class);
        this.email = email;
        this.password = password;
    }

    @Override
    protected String getUrl() {
        return ApiUrls.getOauthTokenUrl();
    }

    @Override
    protected Object getBody() {
        // A new map is built from the stored fields each time getBody is called.
        HashMap<String, String> body = new HashMap<>();
        body.put("grant_type", "password");
        body.put("username", email);
        body.put("password", password);
        return body;
    }
}
