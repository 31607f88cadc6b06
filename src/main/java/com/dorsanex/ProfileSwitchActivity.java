/*
 * Shows the user's profiles together with linked share accounts, switches the current profile when
 * a profile row is tapped, and drives account sharing through NetAccountManager. Each network
 * action runs in its own AsyncTask. doInBackground calls the service with the token from
 * AccountPreferences and keeps any exception. onPostExecute then closes the progress dialog, maps
 * UnknownHostException to a CHECK_INTERNET server error and either reports the error or reloads
 * the lists. loadShareLists fills the shared fields shareList, sharedDocList and sharingAllowed
 * and hands them to ProfileSwitchListView. That view calls back through SettingsListener when the
 * user toggles sharing or enters a share, and the menu ids set in onCreateContextMenu pick the
 * confirm dialog in onContextItemSelected.
 */
package com.dorsanex;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.proactiveapp.netaccount.LinkedAccount;
import com.proactiveapp.netaccount.NetAccountManager;
import com.proactiveapp.netaccount.PaaNetAccountServerException;
import com.dorsanex.preferences.AccountPreferences;
import com.dorsanex.resmap.AccountStatusHelper;
import com.dorsanex.settings.Cycle;
import com.dorsanex.settings.CycleMode;
import com.dorsanex.settings.ErrorMessages;
import com.dorsanex.settings.UserAccount;
import com.dorsanex.util.AppVersionProvider;
import com.dorsanex.util.DebugLog;
import com.dorsanex.util.SettingsListener;
import com.dorsanex.view.ProfileSwitchListView;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Registered in onCreate as the list view's SettingsListener, so sharing toggles and share input
 * from the view arrive in the callback methods near the end of the class.
 */
public class ProfileSwitchActivity extends GenericAppCompatActivity implements SettingsListener {

	/**
	 * Assigned in onCreate; the post-execute handlers and refreshProfileList all write to it, so
	 * none of them may run before onCreate has set it.
	 */
	private ProfileSwitchListView profileListView;
	/**
	 * Server-side share-allowed flag, written by loadShareLists on the background thread and
	 * passed to the view only after a successful load; false until then.
	 */
	private boolean sharingAllowed = false;
	//List to keep LinkedAccounts that were shared by the user
	private List<LinkedAccount> shareList;
	//List to keep LinkedAccounts that were shared to the user by other accounts
	private List<LinkedAccount> sharedDocList;

	/**
	 * Unlinks the account on the server, then removes it from the cloud sync copy; when that local
	 * removal returns false a sync is scheduled instead so local data can catch up. On success the
	 * lists are fetched again so the row goes away.
	 */
	private void removeShare(LinkedAccount info) {

		new AsyncTask<Void, Void, Void>() {
			ProgressDialog progressDialog = ProgressDialog.show(ProfileSwitchActivity.this, "",
					getString(R.string.askRemoveShared), true);
			private Exception error;

			protected Void doInBackground(Void... voidObject) {

				try {
					AccountPreferences accountPreferences = new AccountPreferences(ProfileSwitchActivity.this);
					NetAccountManager.getInstance().unlinkAccount(ProfileSwitchActivity.this, accountPreferences.getToken(), info.getId());
					if (!getAppController().getCloudSync().removeLinkedAccount(info)) {
						getAppController().getCloudSync().scheduleSync();
					}
				} catch (Exception e) {
					e.printStackTrace();
					error = e;
				}
				return null;
			}

			// Runs on the UI thread; cancel is wrapped so an exception while dismissing the dialog
			// does not stop the result handling below.
			protected void onPostExecute(Void unused) {

				try {
					progressDialog.cancel();
				} catch (Exception progressException) {
					progressException.printStackTrace();
				}
				if (error != null) {
					// Matches only the exact class UnknownHostException, not subclasses, and swaps
					// it for a server exception whose message CHECK_INTERNET is then used as the
					// lookup key for the dialog text.
					if (error.getClass().equals(UnknownHostException.class)) {
						error = new PaaNetAccountServerException("CHECK_INTERNET");
					}

					showError(error, true);
				} else {
					AppVersionProvider.showMessage(ProfileSwitchActivity.this, null,
							getString(R.string.LINKED_ACCOUNT_UNLINKED));
					loadShareLists();
				}
			}
		}.execute();
	}

	/**
	 * Shows the account name as the message; only Yes starts removeShare, and No just closes the
	 * dialog.
	 */
	private void confirmRemoveShare(final LinkedAccount info) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.askRemoveShare));
		builder.setMessage(info.getAccountName());
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				removeShare(info);
			}
		});
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			}
		});
		builder.show();
	}

	/**
	 * Runs after each successful load. When share prompts are enabled, it offers to unlink the
	 * first account in sharedDocList that AccountStatusHelper reports as unregistered. The break
	 * limits this to one dialog per load, so with three such accounts only the first is asked
	 * about, and the next comes up when the lists load again, for example after the first has been
	 * unlinked.
	 */
	private void showPendingShareDialog() {

		AccountPreferences accountPreferences = new AccountPreferences(this);
		if (sharedDocList.size() > 0 && accountPreferences.isSharePromptEnabled()) {
			for (LinkedAccount info : sharedDocList) {
				if (AccountStatusHelper.isUnregistered(info)) {
					confirmRemoveShare(info);
					break;
				}
			}
		}
	}

	/**
	 * Revokes the share for the given account on the server and schedules a sync. Unlike
	 * removeShare it does not edit the local linked-account list itself, leaving that to the sync
	 * and the reload on success.
	 */
	private void revokeShare(LinkedAccount account) {

		new AsyncTask<Void, Void, Void>() {
			ProgressDialog progressDialog = ProgressDialog.show(ProfileSwitchActivity.this, "",
					getString(R.string.askRemoveShared), true);
			private Exception error;

			protected Void doInBackground(Void... voidObject) {

				try {
					AccountPreferences accountPreferences = new AccountPreferences(ProfileSwitchActivity.this);
					NetAccountManager.getInstance().revokeShare(ProfileSwitchActivity.this, accountPreferences.getToken(),
							account.getId());
					getAppController().getCloudSync().scheduleSync();
				} catch (Exception e) {
					e.printStackTrace();
					error = e;
				}
				return null;
			}

			protected void onPostExecute(Void unused) {

				try {
					progressDialog.cancel();
				} catch (Exception progressException) {
					progressException.printStackTrace();
				}
				if (error != null) {
					if (error.getClass().equals(UnknownHostException.class)) {
						error = new PaaNetAccountServerException("CHECK_INTERNET");
					}

					showError(error, true);
				} else {
					AppVersionProvider.showMessage(ProfileSwitchActivity.this, null,
							getString(R.string.LINKED_ACCOUNT_REVOKED));
					loadShareLists();
				}
			}
		}.execute();
	}

	private void showError(Exception error, boolean showErrorDialog) {
		showErrorMessage(error, showErrorDialog, null);
	}

	/**
	 * Logs the message, maps UnknownHostException to CHECK_INTERNET (an exception the caller
	 * already mapped passes through unchanged) and, when asked, shows the text ErrorMessages finds
	 * for the exception message with args filled in, such as the cid from shareDocument.
	 */
	private void showErrorMessage(Exception error, boolean showErrorDialog, String[] args) {

		Log.d("errorWrapper", error.getMessage());
		if (error.getClass().equals(UnknownHostException.class)) {
			error = new PaaNetAccountServerException("CHECK_INTERNET");
		}
		if (showErrorDialog) {
			AppVersionProvider.showMessage(this, null,
					ErrorMessages.getMessage(this, error.getMessage(), args));
		}
	}

	/**
	 * Runs when the user confirms turning sharing off. Both lists are fetched fresh from the
	 * server rather than read from the fields. Every document shared with the user is revoked, and
	 * each of the user's own shares is either notified (when its account is not signed in) or
	 * revoked. Sharing is then disabled on the server and a sync is scheduled. All calls share one
	 * try block, so the first failure skips the rest.
	 */
	private void syncShares() {

		new AsyncTask<Void, Void, Void>() {
			ProgressDialog progressDialog = ProgressDialog.show(ProfileSwitchActivity.this, "",
					getString(R.string.askRemoveShared), true);
			private Exception error;

			protected Void doInBackground(Void... voidObject) {

				try {
					AccountPreferences accountPreferences = new AccountPreferences(ProfileSwitchActivity.this);
					//Fetch lists
					NetAccountManager service = NetAccountManager.getInstance();
					List<LinkedAccount> tmpSharedDocList = service.getSharedDocuments(ProfileSwitchActivity.this,
							accountPreferences.getToken(), "W");
					List<LinkedAccount> tmpShareList = service.getShares(ProfileSwitchActivity.this,
							accountPreferences.getToken(), "W");

					for (LinkedAccount account : tmpSharedDocList) {
						service.revokeShare(ProfileSwitchActivity.this, accountPreferences.getToken(), account.getId());
					}
					for (LinkedAccount account : tmpShareList) {
						if (AccountStatusHelper.isNotSignedIn(account)) {
							service.notifyShare(ProfileSwitchActivity.this, accountPreferences.getToken(),
									"W", account.getAccountName());
						} else {
							service.revokeShare(ProfileSwitchActivity.this, accountPreferences.getToken(),
									account.getId());
						}
					}
					//Disable account sharing
					service.setShareAllowed(ProfileSwitchActivity.this, accountPreferences.getToken(), false);
					getAppController().getCloudSync().scheduleSync();
				} catch (Exception e) {
					e.printStackTrace();
					error = e;
				}
				return null;
			}

			protected void onPostExecute(Void unused) {

				try {
					progressDialog.cancel();
				} catch (Exception progressException) {
					progressException.printStackTrace();
				}
				// Both branches turn the local share setting off and redraw, so the setting ends
				// up off whether or not the server calls succeeded; only the error branch also
				// shows a dialog afterwards.
				if (error != null) {
					if (error.getClass().equals(UnknownHostException.class)) {
						error = new PaaNetAccountServerException("CHECK_INTERNET");
					}
					new AccountPreferences(ProfileSwitchActivity.this).setShareEnabled(false);
					refreshProfileList();
					showError(error, true);
				} else {
					new AccountPreferences(ProfileSwitchActivity.this).setShareEnabled(false);
					refreshProfileList();
				}
			}
		}.execute();
	}

	/**
	 * Sends a notify request for the account's name with the same fixed type argument the other
	 * share calls use, schedules a sync and, on success, reloads the lists.
	 */
	private void updateShare(final LinkedAccount account) {

		new AsyncTask<Void, Void, Void>() {
			ProgressDialog progressDialog = ProgressDialog.show(ProfileSwitchActivity.this, "",
					getString(R.string.askRemoveShared), true);
			private Exception error;

			protected Void doInBackground(Void... voidObject) {

				try {
					AccountPreferences accountPreferences = new AccountPreferences(ProfileSwitchActivity.this);
					NetAccountManager.getInstance().notifyShare(ProfileSwitchActivity.this, accountPreferences.getToken(),
							"W", account.getAccountName());
					getAppController().getCloudSync().scheduleSync();
				} catch (Exception e) {
					e.printStackTrace();
					error = e;
				}
				return null;
			}

			protected void onPostExecute(Void unused) {

				try {
					progressDialog.cancel();
				} catch (Exception progressException) {
					progressException.printStackTrace();
				}
				if (error != null) {
					if (error.getClass().equals(UnknownHostException.class)) {
						error = new PaaNetAccountServerException("CHECK_INTERNET");
					}

					showError(error, true);
				} else {
					AppVersionProvider.showMessage(ProfileSwitchActivity.this, null,
							getString(R.string.LINKED_ACCOUNT_NOTIFIED));
					loadShareLists();
				}
			}
		}.execute();
	}

	/**
	 * Adds a share built from doc and cid. On failure the input field is cleared and cid is passed
	 * as the message argument. On success the model is read from the store again before the lists
	 * are reloaded. Unlike the remove, revoke and notify tasks, no sync is scheduled here.
	 */
	private void shareDocument(final String doc, final String cid) {

		new AsyncTask<Void, Void, Void>() {
			ProgressDialog progressDialog = ProgressDialog.show(ProfileSwitchActivity.this, "",
					getString(R.string.askRemoveShared), true);
			private Exception error;

			protected Void doInBackground(Void... voidObject) {

				try {
					AccountPreferences accountPreferences = new AccountPreferences(ProfileSwitchActivity.this);
					NetAccountManager.getInstance().addShare(ProfileSwitchActivity.this, accountPreferences.getToken(),
							"W", cid, doc);
				} catch (Exception e) {
					e.printStackTrace();
					error = e;
				}
				return null;
			}

			protected void onPostExecute(Void unused) {

				try {
					progressDialog.cancel();
				} catch (Exception progressException) {
					progressException.printStackTrace();
				}
				if (error != null) {
					if (error.getClass().equals(UnknownHostException.class)) {
						error = new PaaNetAccountServerException("CHECK_INTERNET");
					}
					profileListView.clearShareInput();
					final String[] args = {cid};
					showErrorMessage(error, true, args);
				} else {
					AppVersionProvider.showMessage(ProfileSwitchActivity.this, null,
							getString(R.string.LINKED_ACCOUNT_ADDED));
					reloadAccountData();
					profileListView.clearShareInput();
					loadShareLists();
				}
			}
		}.execute();
	}

	/**
	 * The custom TextView title allows up to four bold lines for the question.
	 */
	private void showSyncConfirmDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		TextView myMsg = new TextView(this);
		myMsg.setText(R.string.askSync);

		myMsg.setTextColor(getResources().getColor(android.R.color.black));
		myMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		myMsg.setTypeface(null, Typeface.BOLD);
		myMsg.setMaxLines(4);
		myMsg.setPadding(24, 18, 24, 6);

		builder.setCustomTitle(myMsg);

		builder.setMessage(R.string.askSyncDetails);
		// Not cancelable, so the user must choose. Yes runs syncShares, which leaves sharing off;
		// No sets the local share setting back on and redraws, reversing the switch the user just
		// cleared.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				syncShares();
			}
		});
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				new AccountPreferences(ProfileSwitchActivity.this).setShareEnabled(true);
				refreshProfileList();
			}
		});
		builder.show();
	}

	/**
	 * Makes profileId current, then aligns the cycle mode with the account. With plus enabled, a
	 * switchable cycle that is not PLUS is set to PLUS; without it, a switchable PLUS cycle falls
	 * back to STANDARD. Each change is saved and reported to cloud sync. The profile is then
	 * reloaded in the app controller and the activity closes.
	 */
	private void switchProfile(final long profileId) {

		new AsyncTask<Void, Void, Void>() {
			ProgressDialog progressDialog = ProgressDialog.show(ProfileSwitchActivity.this, null, null, true);

			protected Void doInBackground(Void... voidObject) {

				DebugLog.d("asyncTask", 126);
				getModel().setCurrentProfile(profileId);
				if (getModel().getUserAccount().isPlusEnabled()) {
					if (getModel().getCycle().isModeSwitchable()) {
						Cycle cycle = getModel().getCycle();
						if (cycle.getMode() != CycleMode.PLUS) {
							cycle.setMode(CycleMode.PLUS);
							getModel().saveCycle(cycle);
							getAppController().getCloudSync().notifyChanged();
						}
					}
				} else {
					Cycle cycle = getModel().getCycle();
					if (cycle.isModeSwitchable()) {
						if (cycle.getMode() == CycleMode.PLUS) {
							cycle.setMode(CycleMode.STANDARD);
							getModel().saveCycle(cycle);
							getAppController().getCloudSync().notifyChanged();
						}
					}
				}
				return null;
			}

			protected void onPostExecute(Void unused) {

				DebugLog.d("asyncTask", 127);
				try {
					// Exceptions from cancel are ignored so reloadProfile and finish still run.
					progressDialog.cancel();
				} catch (Exception e) {
				}
				getAppController().reloadProfile();
				finish();
			}
		}.execute();
	}

	/**
	 * Sets the server-side share-allowed flag. Connection errors, invalid-account errors and
	 * document-not-found are not shown, any other error is shown in a dialog, and only success
	 * reloads the lists.
	 */
	private void setSharingEnabled(final boolean allowed) {

		new AsyncTask<Void, Void, Void>() {
			ProgressDialog progressDialog = ProgressDialog.show(ProfileSwitchActivity.this, "",
					getString(R.string.askRemoveShared), true);
			private Exception error;

			protected Void doInBackground(Void... voidObject) {

				try {
					AccountPreferences accountPreferences = new AccountPreferences(ProfileSwitchActivity.this);
					NetAccountManager.getInstance().setShareAllowed(ProfileSwitchActivity.this, accountPreferences.getToken(), allowed);
				} catch (Exception e) {
					e.printStackTrace();
					error = e;
				}
				return null;
			}

			protected void onPostExecute(Void unused) {

				try {
					progressDialog.cancel();
				} catch (Exception progressException) {
					progressException.printStackTrace();
				}
				if (error != null) {
					if (error.getClass().equals(UnknownHostException.class)
					|| error.getClass().equals(ConnectException.class)
					|| ErrorMessages.isAccountInvalid(error.getMessage())) {
						//connection and account errors are not reported here
					} else {
						if(ErrorMessages.isDocumentNotFound(error.getMessage())) {
							//nothing
						} else {
							showError(error, true);
						}
					}
				} else {
					loadShareLists();
				}
			}
		}.execute();
	}

	/**
	 * Central refresh. For a web-enabled account it fetches the user's shares and the documents
	 * shared with the user; otherwise both lists are set to new empty lists. The share-allowed
	 * flag is fetched in both cases. Results are kept in the fields and reach the view only in
	 * onPostExecute.
	 */
	private void loadShareLists() {

		new AsyncTask<Void, Void, Void>() {
			ProgressDialog progressDialog = ProgressDialog.show(ProfileSwitchActivity.this, "",
					getString(R.string.askRemoveShared), true);
			private Exception error;

			protected Void doInBackground(Void... voidObject) {

				try {
					AccountPreferences accountPreferences = new AccountPreferences(ProfileSwitchActivity.this);
					UserAccount userAccount = getModel().getUserAccount();
					NetAccountManager service = NetAccountManager.getInstance();
					if (userAccount.isWebEnabled()) {
						//Fetch a list with all accounts shared with
						shareList = service.getShares(ProfileSwitchActivity.this,
								accountPreferences.getToken(), "W");
						//Fetch a list with all shared documents
						sharedDocList = service.getSharedDocuments(ProfileSwitchActivity.this, accountPreferences.getToken(),
								"W");
					} else {
						shareList = new ArrayList<>();
						sharedDocList = new ArrayList<>();
					}
					//Fetch whether account sharing is allowed
					sharingAllowed = service.isShareAllowed(ProfileSwitchActivity.this, accountPreferences.getToken());
					Log.d("shareList", shareList.toString());
					Log.d("sharedDocList", sharedDocList.toString());
				} catch (Exception e) {
					e.printStackTrace();
					// A document-not-found error schedules a sync from the background thread,
					// before the UI side handles the same error below.
					if (ErrorMessages.isDocumentNotFound(e.getMessage())) {
						getAppController().getCloudSync().scheduleSync();
					}
					error = e;
				}
				return null;
			}

			protected void onPostExecute(Void unused) {

				try {
					progressDialog.cancel();
				} catch (Exception progressException) {
					progressException.printStackTrace();
				}
				// Errors are checked in this order. No connection (turned into CHECK_INTERNET) and
				// an invalid account both switch the local share setting off and let the view
				// display the exception. Document not found also marks the user account as not
				// web-enabled and local-only and saves it, so refreshProfileList stops loading
				// shares afterwards. Anything else is only shown as a dialog.
				if (error != null) {
					if (error.getClass().equals(UnknownHostException.class)
							|| error.getClass().equals(ConnectException.class)) {
						error = new PaaNetAccountServerException("CHECK_INTERNET");
						new AccountPreferences(ProfileSwitchActivity.this).setShareEnabled(false);
						profileListView.setException(error);
						profileListView.refresh();
					} else {
						if (ErrorMessages.isAccountInvalid(error.getMessage())) {
							new AccountPreferences(ProfileSwitchActivity.this).setShareEnabled(false);
							profileListView.setException(error);
							profileListView.refresh();
						} else {
							if (ErrorMessages.isDocumentNotFound(error.getMessage())) {
								Log.d("profileSwitchActivity", "documentNotFound");
								new AccountPreferences(ProfileSwitchActivity.this).setShareEnabled(false);
								UserAccount userAccount = getModel().getUserAccount();
								userAccount.setWebEnabled(false);
								userAccount.setLocalOnly(true);
								getModel().saveUserAccount(userAccount, false);
								profileListView.refresh();
							} else {
								showError(error, true);
							}
						}
					}
				} else {
					// Clears any exception left in the view by an earlier failed load before the
					// new data is shown.
					profileListView.setException(null);
					profileListView.setAllowed(sharingAllowed);
					profileListView.setShareList(shareList);
					profileListView.setSharedDocList(sharedDocList);
					profileListView.refresh();
					showPendingShareDialog();
				}
			}
		}.execute();
	}

	/** Reads the account and calendars from the store again. */
	private void reloadAccountData() {
		getModel().reload();
	}

	/**
	 * Goes to the server only when both the local share setting and the account's web flag are on.
	 * Otherwise it just redraws the view with the data it already holds.
	 */
	private void refreshProfileList() {
		UserAccount userAccount = getModel().getUserAccount();
		AccountPreferences accountPreferences = new AccountPreferences(this);
		if(accountPreferences.isShareEnabled() && userAccount.isWebEnabled()){
			loadShareLists();
		} else {
			profileListView.refresh();
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	@Override
	public void onAllowSharingChanged(boolean allowChecked) {
			UserAccount userAccount = getModel().getUserAccount();
			AccountPreferences accountPreferences = new AccountPreferences(this);
			//Abort if user is not web enabled
			if(allowChecked && !userAccount.isWebEnabled()){
				AppVersionProvider.showMessage(this, null,
						getString(R.string.WEB_ENABLED_REQUIRED));
				accountPreferences.setShareEnabled(false);
				refreshProfileList();
			} else {
				if (allowChecked) {
					accountPreferences.setShareEnabled(allowChecked);
					setSharingEnabled(true);
					refreshProfileList();
					//Turn sharing off again when the list is still empty
					if(profileListView.isListEmpty()) {
						accountPreferences.setShareEnabled(false);
						refreshProfileList();
					}
				} else {
					if (!allowChecked) {
						showSyncConfirmDialog();
					}
				}
			}
	}

	@Override
	public void onShareAllowedChanged(boolean allowShare) {
		setSharingEnabled(allowShare);
	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		if (info != null) {
			final LinkedAccount account = (LinkedAccount) profileListView.getListView().getAdapter().getItem(info.position);
			Log.d("info", account.toString());
			if (item.getItemId() == 1001) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.askRemoveShare));
				builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						removeShare(account);
					}
				});
				builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				builder.show();
				return true;
			} else {
				if (item.getItemId() == 1002) {
					String headerText = account.getAccountName();
					// A non-empty display name goes on the first line, above the account name,
					// joined by the platform line separator.
					if(!account.getDisplayName().isEmpty()) {
						headerText = account.getDisplayName().concat(System.getProperty("line.separator")).concat(headerText);
					}
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.CAN_REVOKE_SHARE).concat(":"));
					builder.setMessage(headerText);
					builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							revokeShare(account);
						}
					});
					builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					builder.show();
					return true;
				} else {
					if (item.getItemId() == 1003) {
						String headerText = account.getAccountName();
						if(!account.getDisplayName().isEmpty()) {
							headerText = account.getDisplayName().concat(System.getProperty("line.separator")).concat(headerText);
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle(getString(R.string.CAN_NOTIFY_SHARE));
						builder.setMessage(headerText);
						builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								updateShare(account);
							}
						});
						builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
							}
						});
						builder.show();
						return true;
					}
				}
			}
		}
		return super.onContextItemSelected(item);
	}

	@Override
  public void onCreate(Bundle savedInstanceState) {
      // Back-arrow navigation is enabled here, and onSupportNavigateUp handles it by finishing.
      super.onCreate(savedInstanceState);
      setContentView(R.layout.profile_list);

      // Set up the toolbar.
      Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
      toolbar.setTitle("");
      this.setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);

      //Get our own progressBar
      final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);

      profileListView = (ProfileSwitchListView)findViewById(R.id.profileList);

      registerForContextMenu(profileListView.getListView());

      profileListView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
          @Override
          public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
              // An item id of -1 marks a row that is not a profile; tapping it opens the row's
              // context menu. Any other id is passed to switchProfile as the profile id.
              if(id != -1) {
                  switchProfile(id);
              } else {
                  Log.d("share:", profileListView.getListView().getAdapter().getItem(position).toString());
                  view.showContextMenu();
              }
          }
      });
      // The lists start empty so showPendingShareDialog and the view see empty lists rather than
      // null before the first load completes.
      shareList = new ArrayList<>();
      sharedDocList = new ArrayList<>();
      profileListView.setProfileSwitchListener(this);
      refreshProfileList();
  }

	/**
	 * Builds a menu only for rows whose adapter item is exactly of class LinkedAccount. When
	 * isSharedWithMe is false, the header starts with SHARING_ACCOUNT and the menu offers unlink
	 * for unregistered accounts and revoke for allowed ones. Otherwise the header starts with
	 * SHARED_ACCOUNT and offers notify when the account is not signed in. Close is added in both
	 * cases.
	 */
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		if (info != null && profileListView.getListView().getAdapter().getItem(info.position).getClass().equals(LinkedAccount.class)) {
			LinkedAccount userInfo = (LinkedAccount) profileListView.getListView().getAdapter().getItem(info.position);
			Log.d("info", userInfo.toString());
			if (!userInfo.isSharedWithMe()) {
				String headerText = getString(R.string.SHARING_ACCOUNT);
				if(!userInfo.getDisplayName().isEmpty()) {
					headerText = headerText.concat(System.getProperty("line.separator")).concat(userInfo.getDisplayName());
				}
				// The header lists the label, then the display name when present, then the account
				// name, each on its own line.
				headerText = headerText.concat(System.getProperty("line.separator")).concat(userInfo.getAccountName());

				TextView myMsg = new TextView(this);
				myMsg.setText(headerText);
				myMsg.setTextColor(getResources().getColor(android.R.color.black));
				myMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				myMsg.setTypeface(null, Typeface.BOLD);
				myMsg.setMaxLines(4);
				myMsg.setPadding(24, 18, 24, 6);

				menu.setHeaderView(myMsg);
				if (AccountStatusHelper.isUnregistered(userInfo)) {
					menu.add(0, 1001, 1, R.string.UNLINK_ACCOUNT);
				}
				if (AccountStatusHelper.isAllowed(userInfo)) {
					menu.add(0, 1002, 2, R.string.CAN_REVOKE_SHARE);
				}
				menu.add(0, 3, 2, R.string.close);
			} else {
				String headerText = getString(R.string.SHARED_ACCOUNT);
				if(!userInfo.getDisplayName().isEmpty()) {
					headerText = headerText.concat(System.getProperty("line.separator")).concat(userInfo.getDisplayName());
				}
				headerText = headerText.concat(System.getProperty("line.separator")).concat(userInfo.getAccountName());
				TextView myMsg = new TextView(this);
				myMsg.setText(headerText);

				myMsg.setTextColor(getResources().getColor(android.R.color.black));
				myMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				myMsg.setTypeface(null, Typeface.BOLD);
				myMsg.setMaxLines(5);
				myMsg.setPadding(24, 18, 24, 6);

				menu.setHeaderView(myMsg);
				if (AccountStatusHelper.isNotSignedIn(userInfo)) {
					menu.add(0, 1003, 1, R.string.NOTIFY_SHARE);
				}
				menu.add(0, 3, 2, R.string.close);
			}
		}
	}

	@Override
	public void onShareDocument(String doc, String cid) {
		shareDocument(doc, cid);
	}

}
