// Stand-in for the remote-protocol framework's FrontendActionRegistrationListener: told after the backend registers actions.
package com.jetbrains.rdclient.actions.cwm;

import com.jetbrains.rd.ide.model.ActionRegistrationModel;

import java.util.List;

public interface FrontendActionRegistrationListener {
  void afterActionRegistration(List<? extends ActionRegistrationModel> models);
}
