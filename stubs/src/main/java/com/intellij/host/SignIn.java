// Stand-in for the account sign-in service, which is not rebuilt: whatever is entered, it answers
// that no one is signed in.
package com.intellij.host;

import com.i.I.I.dialogs.Credentials;
import com.json.binding.Failure;
import com.json.binding.TaskException;

public final class SignIn {
  static final String ANSWER = "not signed in";

  private SignIn() {
  }

  public static Failure<Credentials> signIn(String text) {
    return Failure.of(new TaskException(ANSWER));
  }
}
