package com.selverix.d2e.transform.component.meta.common.jsl.value;

/**
 * The USER of an ACCT statement: where the accounting page goes. NONE (the default), R, BIN or
 * TRAY; BIN and TRAY together count as R.
 */
public class JslValueAcctUser implements JslValue
{
    /**
     * ACCT_ON prints as NONE, which is the default.
     */
    public static final JslValueAcctUser ACCT_ON = new JslValueAcctUser("NONE");
    public static final JslValueAcctUser ACCT_R = new JslValueAcctUser("R");
    public static final JslValueAcctUser ACCT_BIN = new JslValueAcctUser("BIN");
    public static final JslValueAcctUser ACCT_TRAY = new JslValueAcctUser("TRAY");

    private final String keyword;

    /**
     * The constructor is private, so only these four values exist and they can be compared with
     * ==.
     */
    private JslValueAcctUser(String keyword)
    {
        this.keyword = keyword;
    }

    public String toJslString()
    {
        return keyword;
    }

    public String toString()
    {
        return "JslValueAcctUser: " + keyword;
    }
}
