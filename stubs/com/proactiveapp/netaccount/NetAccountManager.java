// Local replacement of the maker's account and sharing server (outside code, not served by any
// registry): accounts, documents, shares, the share switch and purchases kept in a file of the app.
package com.proactiveapp.netaccount;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import static com.proactiveapp.netaccount.PaaNetAccountServerException.*;

/**
 * The store is getFilesDir()/netaccount.json: "accounts" by e-mail (token, share switch,
 * documents by type, purchases) and "shares" (id, type, owner, account, doc, notified). A token or
 * account name that is not known is refused with INVALID_ACCOUNT.
 */
public class NetAccountManager {
    private static final NetAccountManager INSTANCE = new NetAccountManager();

    public static NetAccountManager getInstance() {
        return INSTANCE;
    }

    private interface Change {
        Object apply(JSONObject store) throws JSONException, PaaNetAccountServerException;
    }

    /** Runs one call on the stored state and writes it back. */
    private synchronized Object run(Context context, Change change) throws PaaNetAccountServerException {
        File file = new File(context.getFilesDir(), "netaccount.json");
        try {
            JSONObject store = file.exists()
                    ? new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                    : new JSONObject().put("accounts", new JSONObject()).put("shares", new JSONArray()).put("nextId", 1);
            Object result = change.apply(store);
            Files.write(file.toPath(), store.toString().getBytes(StandardCharsets.UTF_8));
            return result;
        } catch (IOException | JSONException e) {
            throw new PaaNetAccountServerException(SERVER_ERROR);
        }
    }

    private static String emailOf(JSONObject store, String token) throws PaaNetAccountServerException {
        JSONObject accounts = store.optJSONObject("accounts");
        for (java.util.Iterator<String> it = accounts.keys(); it.hasNext(); ) {
            String email = it.next();
            if (token != null && token.equals(accounts.optJSONObject(email).optString("token"))) return email;
        }
        throw new PaaNetAccountServerException(INVALID_ACCOUNT);
    }

    private static JSONObject account(JSONObject store, String email) throws PaaNetAccountServerException {
        JSONObject account = store.optJSONObject("accounts").optJSONObject(email == null ? "" : email);
        if (account == null) throw new PaaNetAccountServerException(INVALID_ACCOUNT);
        return account;
    }

    private static JSONArray documents(JSONObject store, String email, String type) throws PaaNetAccountServerException {
        JSONArray docs = account(store, email).optJSONObject("docs").optJSONArray(type);
        if (docs == null || docs.length() == 0) throw new PaaNetAccountServerException(NO_DOCUMENT);
        return docs;
    }

    private static boolean contains(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            Object item = array.get(i);
            if (value.equals(key == null ? item : ((JSONObject) item).optString(key))) return true;
        }
        return false;
    }

    private static boolean isEmail(String email) {
        return email != null && email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** Makes a new account and returns its token. */
    public String registerAccount(Context context, final String email) throws PaaNetAccountServerException {
        if (!isEmail(email)) throw new PaaNetAccountServerException(INVALID_EMAIL);
        return (String) run(context, store -> {
            JSONObject accounts = store.getJSONObject("accounts");
            if (accounts.has(email)) throw new PaaNetAccountServerException(ACCOUNT_EXISTS);
            String token = UUID.randomUUID().toString();
            accounts.put(email, new JSONObject().put("token", token).put("share", false)
                    .put("docs", new JSONObject()).put("purchases", new JSONArray()));
            return token;
        });
    }

    /** Stores a document of the account (what a cloud sync uploads), e.g. a calendar. */
    public void addDocument(Context context, String token, String type, String doc) throws PaaNetAccountServerException {
        run(context, store -> {
            JSONObject docs = account(store, emailOf(store, token)).getJSONObject("docs");
            if (!docs.has(type)) docs.put(type, new JSONArray());
            return contains(docs.getJSONArray(type), null, doc) ? null : docs.getJSONArray(type).put(doc);
        });
    }

    public boolean isShareAllowed(Context context, String token) throws PaaNetAccountServerException {
        return (Boolean) run(context, store -> account(store, emailOf(store, token)).optBoolean("share"));
    }

    public void setShareAllowed(Context context, String token, boolean allowed) throws PaaNetAccountServerException {
        run(context, store -> account(store, emailOf(store, token)).put("share", allowed));
    }

    /** The accounts this account shares its documents of the type with. */
    public List<LinkedAccount> getShares(Context context, String token, String type) throws PaaNetAccountServerException {
        return list(context, token, type, false);
    }

    /** The accounts that share their documents of the type with this account. */
    public List<LinkedAccount> getSharedDocuments(Context context, String token, String type) throws PaaNetAccountServerException {
        return list(context, token, type, true);
    }

    @SuppressWarnings("unchecked")
    private List<LinkedAccount> list(Context context, String token, String type, boolean withMe) throws PaaNetAccountServerException {
        return (List<LinkedAccount>) run(context, store -> {
            String me = emailOf(store, token);
            documents(store, me, type);
            List<LinkedAccount> result = new ArrayList<>();
            JSONArray shares = store.getJSONArray("shares");
            for (int i = 0; i < shares.length(); i++) {
                JSONObject share = shares.getJSONObject(i);
                if (!type.equals(share.getString("type")) || !me.equals(share.getString(withMe ? "account" : "owner"))) continue;
                LinkedAccount linked = new LinkedAccount();
                linked.id = share.getLong("id");
                linked.accountName = share.getString(withMe ? "owner" : "account");
                linked.sharedWithMe = withMe;
                JSONObject other = store.getJSONObject("accounts").optJSONObject(linked.accountName);
                linked.setRegistered(other != null);
                linked.setSignedIn(other != null && other.getJSONObject("docs").has(type));
                linked.setLinked(other != null && other.optBoolean("share"));
                linked.setActivated(share.optInt("notified") > 0);
                result.add(linked);
            }
            return result;
        });
    }

    /** Shares the document doc of the type with the account cid (an e-mail, registered or not). */
    public void addShare(Context context, String token, String type, String cid, String doc) throws PaaNetAccountServerException {
        run(context, store -> {
            String me = emailOf(store, token);
            if (!account(store, me).optBoolean("share")) throw new PaaNetAccountServerException(SHARE_NOT_ALLOWED);
            if (!isEmail(cid) || cid.equals(me)) throw new PaaNetAccountServerException(INVALID_EMAIL);
            if (doc == null || !contains(documents(store, me, type), null, doc)) throw new PaaNetAccountServerException(NO_DOCUMENT);
            JSONArray shares = store.getJSONArray("shares");
            for (int i = 0; i < shares.length(); i++) {
                JSONObject s = shares.getJSONObject(i);
                if (s.getString("owner").equals(me) && s.getString("account").equals(cid)
                        && s.getString("type").equals(type) && s.getString("doc").equals(doc)) {
                    throw new PaaNetAccountServerException(SHARE_EXISTS);
                }
            }
            long id = store.getLong("nextId");
            store.put("nextId", id + 1);
            return shares.put(new JSONObject().put("id", id).put("type", type).put("owner", me)
                    .put("account", cid).put("doc", doc).put("notified", 0));
        });
    }

    /** Ends the share with the id, from either side. */
    public void revokeShare(Context context, String token, long id) throws PaaNetAccountServerException {
        run(context, store -> {
            String me = emailOf(store, token);
            JSONArray shares = store.getJSONArray("shares");
            for (int i = 0; i < shares.length(); i++) {
                JSONObject s = shares.getJSONObject(i);
                if (s.getLong("id") == id && (me.equals(s.getString("owner")) || me.equals(s.getString("account")))) {
                    return shares.remove(i);
                }
            }
            throw new PaaNetAccountServerException(NO_SHARE);
        });
    }

    /** Removes the link to an (unregistered) account: the share with the id ends. */
    public void unlinkAccount(Context context, String token, long id) throws PaaNetAccountServerException {
        revokeShare(context, token, id);
    }

    /** Counts a notice to the other side of every share of the type between this account and accountName. */
    public void notifyShare(Context context, String token, String type, String accountName) throws PaaNetAccountServerException {
        run(context, store -> {
            String me = emailOf(store, token);
            JSONArray shares = store.getJSONArray("shares");
            boolean found = false;
            for (int i = 0; i < shares.length(); i++) {
                JSONObject s = shares.getJSONObject(i);
                String owner = s.getString("owner"), other = s.getString("account");
                if (type.equals(s.getString("type")) && (me.equals(owner) && other.equals(accountName)
                        || me.equals(other) && owner.equals(accountName))) {
                    s.put("notified", s.optInt("notified") + 1);
                    found = true;
                }
            }
            if (!found) throw new PaaNetAccountServerException(NO_SHARE);
            return null;
        });
    }

    /** True when the account has a registered purchase in the purchased state ("1"). */
    public boolean isSubscribed(Context context, String accountName) throws PaaNetAccountServerException {
        return (Boolean) run(context, store -> contains(account(store, accountName).getJSONArray("purchases"), "state", "1"));
    }

    /** Records a store purchase for the account; a purchase with the same token is replaced. */
    public void registerPurchase(Context context, String accountName, String sku, String orderId, String packageName,
                                 long purchaseTime, String state, String purchaseToken) throws PaaNetAccountServerException {
        run(context, store -> {
            JSONArray purchases = account(store, accountName).getJSONArray("purchases");
            for (int i = purchases.length() - 1; i >= 0; i--) {
                if (purchases.getJSONObject(i).optString("token").equals(purchaseToken)) purchases.remove(i);
            }
            return purchases.put(new JSONObject().put("sku", sku).put("orderId", orderId).put("packageName", packageName)
                    .put("time", purchaseTime).put("state", state).put("token", purchaseToken));
        });
    }
}
