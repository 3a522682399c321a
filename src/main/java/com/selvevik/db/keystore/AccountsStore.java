/*
 * Keeps every signed-in account, and which one is current, in one private preferences file. Each
 * read parses the whole JSON list anew and each change writes the whole list back; all public
 * methods synchronize on the store, so a read, change and write cannot interleave. Accounts are
 * told apart by user id plus workspace id, while the current one is stored by user id alone.
 */
package com.selvevik.db.keystore;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The signed-in accounts (one per user and workspace) and which of them is current, kept in
 * SharedPreferences: the accounts as a JSON array, the current one by its user id.
 */
public class AccountsStore {
    private static final String ACCOUNTS = "accounts";
    private static final String CURRENT = "current_user_id";

    private final SharedPreferences prefs;
    @Nullable
    private Runnable onCurrentAccountChange;

    @Inject
    public AccountsStore(Context context) {
        prefs = context.getSharedPreferences("accounts_store", Context.MODE_PRIVATE);
    }

    @Nullable
    public synchronized UserAccount getCurrentUserAccount() {
        // Checked first because getCurrentUserId falls back to 0, which must not be taken for an
        // account id.
        if (!prefs.contains(CURRENT)) return null;
        long id = getCurrentUserId();
        // Only the user id is compared, so the first stored account with that id wins; an id
        // missing from the list gives null.
        for (UserAccount account : getUserAccounts()) {
            if (account.getId() == id) return account;
        }
        return null;
    }

    /** Makes current the account of the user [accountId]. */
    public synchronized void setCurrentUserAccount(long accountId) {
        // apply updates the in-memory preferences at once. The listener then runs on this thread
        // while the lock is held, even when the id did not change.
        prefs.edit().putLong(CURRENT, accountId).apply();
        notifyCurrentAccountChange();
    }

    /** The listener runs each time another account (or none) becomes current. */
    public synchronized void setOnCurrentAccountChangeListener(@Nullable Runnable listener) {
        onCurrentAccountChange = listener;
    }

    private void notifyCurrentAccountChange() {
        if (onCurrentAccountChange != null) onCurrentAccountChange.run();
    }

    /** Id of the current account's user, 0 when there is none. */
    public synchronized long getCurrentUserId() {
        return prefs.getLong(CURRENT, 0L);
    }

    public synchronized List<UserAccount> getUserAccounts() {
        List<UserAccount> accounts = new ArrayList<>();
        try {
            // A missing key reads as an empty array. id, spaceId, spaceName and token are
            // required, so a stored object lacking one ends in IllegalStateException.
            JSONArray array = new JSONArray(prefs.getString(ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                accounts.add(new UserAccount(o.getLong("id"), o.getLong("spaceId"), o.getString("spaceName"),
                        string(o, "firstName"), string(o, "lastName"), string(o, "photo"), string(o, "spacePhoto"),
                        string(o, "jobTitle"), o.getString("token")));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return accounts;
    }

    /** Stores the workspace and user images (null clears one) in the current account. */
    public synchronized void updateImagesOfAccount(@Nullable String workspaceImage, @Nullable String userImage) {
        UserAccount a = getCurrentUserAccount();
        if (a == null) return;
        // The account is rebuilt with the new photo and spacePhoto, then replaces itself in
        // saveUserAccount, which matches it by id and spaceId.
        saveUserAccount(new UserAccount(a.getId(), a.getSpaceId(), a.getSpaceName(), a.getFirstName(),
                a.getLastName(), userImage, workspaceImage, a.getJobTitle(), a.getToken()));
    }

    /** Adds the account, or replaces the stored one of the same user and workspace. */
    public synchronized void saveUserAccount(UserAccount account) {
        List<UserAccount> accounts = getUserAccounts();
        // Order is kept: a known account stays in its place and a new one goes last; the current
        // account is not changed.
        int i = indexOf(accounts, account);
        if (i < 0) accounts.add(account);
        else accounts.set(i, account);
        save(accounts, prefs.edit());
    }

    /** Drops the account; if it was current, the first remaining one (or none) becomes current. */
    public synchronized void removeUserAccount(UserAccount account) {
        UserAccount current = getCurrentUserAccount();
        List<UserAccount> accounts = getUserAccounts();
        int i = indexOf(accounts, account);
        if (i < 0) return;
        accounts.remove(i);
        // One editor carries both the list and the new current id, so the single apply in save
        // writes them together.
        SharedPreferences.Editor editor = prefs.edit();
        if (current != null && current.getId() == account.getId() && current.getSpaceId() == account.getSpaceId()) {
            // Example: removing the current A from [A, B] makes B's user id current; removing the
            // last account clears the key, so getCurrentUserId gives 0.
            if (accounts.isEmpty()) editor.remove(CURRENT);
            else editor.putLong(CURRENT, accounts.get(0).getId());
            save(accounts, editor);
            notifyCurrentAccountChange();
            return;
        }
        save(accounts, editor);
    }

    private static int indexOf(List<UserAccount> accounts, UserAccount account) {
        for (int i = 0; i < accounts.size(); i++) {
            UserAccount a = accounts.get(i);
            if (a.getId() == account.getId() && a.getSpaceId() == account.getSpaceId()) return i;
        }
        return -1;
    }

    private static void save(List<UserAccount> accounts, SharedPreferences.Editor editor) {
        JSONArray array = new JSONArray();
        try {
            for (UserAccount a : accounts) {
                // org.json drops a key put with a null value, so null names or photos are left out
                // and read back as null by string().
                array.put(new JSONObject().put("id", a.getId()).put("spaceId", a.getSpaceId())
                        .put("spaceName", a.getSpaceName()).put("firstName", a.getFirstName())
                        .put("lastName", a.getLastName()).put("photo", a.getPhoto())
                        .put("spacePhoto", a.getSpacePhoto()).put("jobTitle", a.getJobTitle())
                        .put("token", a.getToken()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        editor.putString(ACCOUNTS, array.toString()).apply();
    }

    @Nullable
    private static String string(JSONObject o, String key) throws JSONException {
        return o.isNull(key) ? null : o.getString(key);
    }
}
