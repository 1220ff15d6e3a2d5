// Stand-in for the protocol model ActionRegistrationModel: one registration the backend sends.
package com.jetbrains.rd.ide.model;

public class ActionRegistrationModel {
}
