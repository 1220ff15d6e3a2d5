package com.jetbrains.thinclient.actions;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.jetbrains.rd.ide.model.ActionBaseModel;
import com.jetbrains.rd.ide.model.ActionRegistrationModel;

import java.util.List;

import org.junit.jupiter.api.Test;

class RegistrationListenerTest {
  @Test
  void onlyActionRegistrationsReachTheInterceptor() {
    ThinClientActionUpdaterInterceptor.Listener listener = new ThinClientActionUpdaterInterceptor.Listener();
    assertDoesNotThrow(() -> listener.afterActionRegistration(List.of()));
    assertDoesNotThrow(() -> listener.afterActionRegistration(List.of(new ActionRegistrationModel(), new ActionRegistrationModel())));
    // an action registration goes to the interceptor, whose class fails at load (its string table is hidden)
    assertThrows(LinkageError.class, () -> listener.afterActionRegistration(List.of(new ActionRegistrationModel(), new ActionBaseModel())));
  }
}
