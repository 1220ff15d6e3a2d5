// Stand-in for the protocol model ActionBaseModel: the registration of a backend action.
package com.jetbrains.rd.ide.model;

public class ActionBaseModel extends ActionRegistrationModel {
}
