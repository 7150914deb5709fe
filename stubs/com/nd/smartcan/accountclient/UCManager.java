// Stand-in for the platform's sign-in client (com.nd.smartcan.accountclient.UCManager):
// holds one signed-in user in memory; login() replaces it.
package com.nd.smartcan.accountclient;

public class UCManager {

	private static final UCManager INSTANCE = new UCManager();

	private CurrentUser currentUser;

	public static UCManager getInstance() {
		return INSTANCE;
	}

	public void login(long uid, String nickName) {
		currentUser = new CurrentUser(new User(uid, nickName));
	}

	/** Null while nobody is signed in. */
	public CurrentUser getCurrentUser() {
		return currentUser;
	}

	public static class CurrentUser {
		private final User user;

		CurrentUser(User user) {
			this.user = user;
		}

		public User getUser() {
			return user;
		}
	}

	public static class User {
		private final long uid;
		private final String nickName;

		User(long uid, String nickName) {
			this.uid = uid;
			this.nickName = nickName;
		}

		public long getUid() {
			return uid;
		}

		public String getNickName() {
			return nickName;
		}
	}
}
