package velravia.today.lekha_admin.common.validator;

import java.util.regex.Pattern;

public class BasicValidation {
    /**
     * Requires at least one dot after the @, so user@localhost fails. Null returns false.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
