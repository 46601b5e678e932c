// Stand-in for the MyChart SDK sign-in component (not served): a login method the organization offers besides the password.
package com.brivitra.patientengagement.authentication.login.models.menuitems;

public class LoginMethod extends LoginMenuItem {
}
