"""MyChart services: phonebook, sign-in (password and the app's token), patient
accesses and proxies, alert counts, web-session URLs and pages, password, terms and contact details.

Accounts are those of users.json (keyed by guid); the MyChart state of each is in
data/portal_accounts.json. A sign-in hands out a ticket that the other calls send back as
"Authorization: MyChart <ticket>".
"""
import html
import secrets
import urllib.parse

from server import route, json_response, text_response, error, data, jwt_decode, LOCK, Response

API = "/mychart/MobileCD"
TICKETS = {}    # ticket -> guid


def _users():
    return {u["guid"]: u for u in data("users")["users"]}


def _account(guid):
    return data("portal_accounts")["accounts"].setdefault(guid, {"termsAccepted": True, "alerts": {}})


def _display_name(user):
    return "%s, %s" % (user["lastName"], user["firstName"])


def _api_base(req):
    return req.base + API


def _guid_of(req):
    auth = req.header("Authorization", "")
    ticket = auth[len("MyChart "):] if auth.startswith("MyChart ") else req.query.get("ticket")
    return TICKETS.get(ticket)


def _accessible(guid):
    """The patients the account may see: itself, then its proxy subjects."""
    users = _users()
    return [guid] + [g for g in users[guid].get("proxies", []) if g in users]


def _org():
    return data("portal_accounts")["organization"]


@route("GET", "/mychart/branding")
def phonebook(req):
    org = dict(_org())
    org["Url"] = _api_base(req)
    org["WebUrl"] = req.base + "/mychart/web"
    return json_response({"Organizations": [org]})


def _password_of(user):
    return _account(user["guid"]).get("password", user["password"])


def _auth_response(req, user, username):
    ticket = secrets.token_hex(16)
    with LOCK:
        TICKETS[ticket] = user["guid"]
    account = _account(user["guid"])
    features = ["MESSAGING", "APPOINTMENTS", "TESTRESULTS", "BILLING", "TRACKMYHEALTH", "ALERTS"]
    if user.get("proxies"):
        features.append("PROXYACCESS")
    return json_response({
        "Status": 3 if account.get("passwordExpired") else 1,
        "Available2017Features": 64,   # the app changes an expired password itself
        "Ticket": ticket,
        "Method": 1,
        "IsPatient": True,
        "Name": _display_name(user),
        "DisplayName": user["firstName"],
        "AccountID": user["guid"],
        "AuthUsername": username,
        "ShowTerms": 0 if account.get("termsAccepted", True) else 1,
        "TwoFactorStatus": 2,
        "DeviceTimeout": 15,
        "TicketTimeout": 20,
        "AllowedHosts": [urllib.parse.urlsplit(req.base).hostname],
        "FeatureInformation": {"EnabledFeatures": features},
        "HomeURL": _api_base(req),
    })


def _failed(status=2):
    return json_response({"Status": status})


@route("POST", API + "/authenticate")
def password_login(req):
    body = req.json() or {}
    username = (body.get("Username") or "").strip().lower()
    for user in _users().values():
        if user["username"] == username:
            if body.get("Password") == _password_of(user):
                return _auth_response(req, user, user["username"])
            return _failed()
    return _failed()


@route("POST", API + r"_20(16|21)/(oauth)?token/authenticate")
def token_login(req):
    """The app's token: "<guid>|<access token of the sign-in service>" (username: the guid)."""
    body = req.json() or {}
    guid, _, token = (body.get("Token") or "").partition("|")
    user = _users().get(guid)
    if user is None or (body.get("Username") and body.get("Username") != guid):
        return _failed()
    claims = jwt_decode(token)
    if not claims or guid not in [str(v) for v in claims.values()]:
        return _failed()
    return _auth_response(req, user, guid)


@route("POST", API + "_2015/auth/device/authenticate")
def device_login(req):
    return _failed(4005)   # no device is enrolled for secondary login here


@route("POST", API + "/logout")
def logout(req):
    auth = req.header("Authorization", "")
    with LOCK:
        TICKETS.pop(auth[len("MyChart "):], None)
    return json_response({"Success": True})


def _person(guid, index):
    user = _users()[guid]
    return {"Name": _display_name(user), "Nickname": user["firstName"], "AccountID": guid,
            "Index": index, "BirthDate": user.get("birthDate")}


@route("GET", API + "/patientaccesses")
def patient_accesses(req):
    guid = _guid_of(req)
    if guid is None:
        return error(401, "not signed in")
    # the user's own record comes from the sign-in answer; these are the proxy subjects
    return json_response([_person(g, i) for i, g in enumerate(_accessible(guid)) if g != guid])


@route("GET", API + "/alerts")
def alerts(req):
    guid = _guid_of(req)
    if guid is None:
        return error(401, "not signed in")
    patient = req.query.get("patient", guid)
    if patient not in _accessible(guid):
        return error(403, "no access to this patient")
    counts = _account(patient).get("alerts", {})
    return json_response([{"Type": k, "Count": v} for k, v in sorted(counts.items()) if v])


@route("POST", API + "/(GetMyChartUrl|GetLoginToken)")
def mychart_url(req, *_):
    guid = _guid_of(req)
    if guid is None:
        return error(401, "not signed in")
    body = req.json() or {}
    patient = body.get("PatientAccountID") or guid
    if patient not in _accessible(guid):
        return error(403, "no access to this patient")
    query = {"patient": patient, "ticket": req.header("Authorization", "")[len("MyChart "):]}
    for p in body.get("Parameters") or []:
        query[p.get("Name")] = p.get("Value") or ""
    mode = urllib.parse.quote(body.get("Mode") or "home")
    return json_response({
        "RedirectURL": "%s/mychart/web/%s?%s" % (req.base, mode, urllib.parse.urlencode(query)),
        "IsSSOPost": False,
        "LaunchOutsideApp": False,
        "AllowedHosts": [urllib.parse.urlsplit(req.base).hostname],
    })


@route("GET", r"/mychart/web/(?P<mode>[\w.-]+)")
def web_page(req, mode):
    guid = TICKETS.get(req.query.get("ticket"))
    if guid is None:
        return text_response("<html><body><h1>Session expired</h1></body></html>", 401, "text/html")
    patient = _users().get(req.query.get("patient", guid), _users()[guid])
    # a deep link's page is named by its feature: epichttp://<feature>?...
    link = urllib.parse.urlsplit(req.query.get("epichttp", ""))
    title = (link.netloc if mode == "handleepichttp" and link.netloc else mode).replace("_", " ").replace("-", " ").title()
    body = ""
    conversations = _account(patient["guid"]).get("conversations") or []
    if mode in MESSAGING_TITLES:
        title = MESSAGING_TITLES[mode]
    if mode == "commcenter":
        body = "<ul>%s</ul>" % "".join(
            "<li><a href=\"epichttp://messagedetails?messageId=%s\">%s</a> (%s)</li>"
            % (urllib.parse.quote(c["Id"]), html.escape(c["Subject"]), html.escape(c["With"])) for c in conversations) \
            if conversations else "<p>No messages</p>"
        body += "<p><a href=\"epichttp://communicationpreferences\">Notification settings</a></p>"
    elif mode == "handleepichttp" and link.netloc == "appointments":
        # the upcoming visits; checking in on arrival is set up from here
        body = "<p>Upcoming visits: %d</p><p><a href=\"epichttp://appointmentarrivalsetup\">Set up arrival</a></p>" \
            % _account(patient["guid"]).get("alerts", {}).get("UpcomingAppointments", 0)
    elif mode == "handleepichttp" and link.netloc == "trendsdashboard":
        wanted = urllib.parse.parse_qs(link.query).get("flowsheetid", [""])[0]
        sheet = next((f for f in _account(patient["guid"]).get("flowsheets", []) if f["ID"] == wanted), None)
        if sheet is None:
            body = "<p>This flowsheet was not found.</p>"
        else:
            title = sheet["Name"]
            names = {r["ItemID"]: r["Name"] for r in sheet.get("Rows", [])}
            body = "<table>%s</table>" % "".join("<tr><td>%s</td><td>%s</td><td>%s</td></tr>" % (
                html.escape(r["Date"]), html.escape(names.get(r["ItemID"], r["ItemID"])), html.escape(str(r["Value"])))
                for r in sheet.get("Readings", []))
    elif mode == "handleepichttp" and link.netloc == "documenthub":
        # the patient's documents, each opened through its deep link
        body = "<ul>%s</ul>" % "".join("<li><a href=\"%s\">%s</a></li>" % (html.escape("epichttp://openattachment?" + urllib.parse.urlencode(
            {"dcsId": d["ID"], "dcsExt": d["Extension"]}, quote_via=urllib.parse.quote)), html.escape(d["Name"])) for d in _account(patient["guid"]).get("documents", []))
    elif mode == "handleepichttp" and link.netloc == "testresults":
        # the results with a scanned report link to it
        body = "<ul>%s</ul>" % "".join("<li><a href=\"%s\">%s</a></li>" % (html.escape("epichttp://testresultdetail?" + urllib.parse.urlencode(
            {"blobKey": s["BlobKey"], "eordId": s["OrderID"], "displayName": s["Name"]}, quote_via=urllib.parse.quote)), html.escape(s["Name"])) for s in _account(patient["guid"]).get("resultScans", []))
    elif mode == "conversation":
        found = [c for c in conversations if c["Id"] == req.query.get("messageId")]
        body = "<h2>%s</h2><p>%s</p><p>%s</p>" % (html.escape(found[0]["Subject"]), html.escape(found[0]["With"]), html.escape(found[0]["Text"])) \
            if found else "<p>This conversation was not found.</p>"
    return text_response("<html><head><title>%s</title></head><body><h1>%s</h1><p>%s</p>%s</body></html>"
                         % (html.escape(title), html.escape(title), html.escape(_display_name(patient)), body),
                         content_type="text/html; charset=utf-8")


# the messaging pages, by the mode the app names them with (ConversationMode)
MESSAGING_TITLES = {"arrivalcheckin": "Check In", "commcenter": "Messages", "conversation": "Conversation", "askquestion": "Ask a Question",
                    "medicaladvice": "Medical Advice", "customerservice": "Customer Service",
                    "billingcustsvc": "Billing Customer Service", "educationquestion": "Education Question"}


# password change answers: PasswordResetResponse.PasswordStatus codes
PW_SUCCESS, PW_INCORRECT_OLD, PW_LENGTH, PW_ALPHANUMERIC, PW_ID, PW_REUSED = 1, 2, 3, 4, 7, 10


def _new_password_status(user, new, old):
    org = _org()
    if not org["PasswordMinLength"] <= len(new) <= org["PasswordMaxLength"]:
        return PW_LENGTH
    if not (any(c.isalpha() for c in new) and any(c.isdigit() for c in new)):
        return PW_ALPHANUMERIC
    if user["username"].lower() in new.lower():
        return PW_ID
    if new == old:
        return PW_REUSED
    return PW_SUCCESS


def _password_answer(status):
    org = _org()
    return json_response({"Status": status, "MinLength": org["PasswordMinLength"], "MaxLength": org["PasswordMaxLength"]})


@route("POST", API + "/password/change")
def password_change(req):
    guid = _guid_of(req)
    if guid is None:
        return error(401, "not signed in")
    body = req.json() or {}
    user = _users()[guid]
    old = _password_of(user)
    if body.get("OldPassword") != old:
        return _password_answer(PW_INCORRECT_OLD)
    status = _new_password_status(user, body.get("NewPassword") or "", old)
    if status == PW_SUCCESS:
        with LOCK:
            _account(guid)["password"] = body["NewPassword"]
    return _password_answer(status)


@route("POST", API + "/password/expired")
def password_expired(req):
    guid = _guid_of(req)
    if guid is None:
        return error(401, "not signed in")
    body = req.json() or {}
    user = _users()[guid]
    status = _new_password_status(user, body.get("NewPassword") or "", _password_of(user))
    if status == PW_SUCCESS:
        with LOCK:
            a = _account(guid)
            a["password"] = body["NewPassword"]
            a.pop("passwordExpired", None)
    return _password_answer(status)


@route("GET", API + "/terms")
def terms(req):
    """The terms as XML (<Terms><Version/><Text/></Terms>), the text HTML."""
    guid = _guid_of(req)
    if guid is None:
        return error(401, "not signed in")
    t = data("portal_accounts")["terms"]
    return text_response("<Terms><Version>%s</Version><Title>%s</Title><Text>%s</Text></Terms>"
                         % (html.escape(t["Version"]), html.escape(t["Title"]), html.escape(t["Text"])),
                         content_type="application/xml; charset=utf-8")


@route("POST", API + "/terms/accept")
def terms_accept(req):
    guid = _guid_of(req)
    if guid is None:
        return error(401, "not signed in")
    body = req.json() or {}
    if body.get("Version") != data("portal_accounts")["terms"]["Version"]:
        return json_response({"Success": False})
    with LOCK:
        _account(guid)["termsAccepted"] = True
    return json_response({"Success": True})


@route("GET", API + "/contact")
def contact(req):
    guid = _guid_of(req)
    if guid is None:
        return error(401, "not signed in")
    a = _account(guid)
    return json_response({"Email": a.get("email", ""), "Phone": a.get("phone", "")})


@route("POST", API + "/contact")
def contact_save(req):
    guid = _guid_of(req)
    if guid is None:
        return error(401, "not signed in")
    body = req.json() or {}
    email, phone = (body.get("Email") or "").strip(), "".join(c for c in body.get("Phone") or "" if c.isdigit())
    if email and ("@" not in email or "." not in email.split("@")[-1]):
        return json_response({"Success": False, "Error": "InvalidEmail"})
    if phone and len(phone) != 10:
        return json_response({"Success": False, "Error": "InvalidPhone"})
    with LOCK:
        a = _account(guid)
        email_changed, phone_changed = a.get("email", "") != email, a.get("phone", "") != phone
        a["email"], a["phone"] = email, phone
    return json_response({"Success": True, "EmailNeedsVerification": bool(email) and email_changed,
                          "PhoneNeedsVerification": bool(phone) and phone_changed})


@route("*", API + "/keepalive")
def keepalive(req):
    return json_response({"Success": True}) if _guid_of(req) else error(401, "not signed in")


@route("POST", API + "/audit")
def audit(req):
    guid = _guid_of(req)
    if guid is None:
        return error(401, "not signed in")
    with LOCK:
        _account(guid).setdefault("audit", []).extend((req.json() or {}).get("Entries") or [])
    return json_response({"Success": True})


@route("POST", API + "/arrival/setting")
def arrival_setting(req):
    guid = _guid_of(req)
    if guid is None:
        return error(401, "not signed in")
    with LOCK:
        _account(guid)["arrivalEnabled"] = bool((req.json() or {}).get("Enabled"))
    return json_response({"Success": True})


@route("GET", API + "/arrival/monitored")
def arrival_monitored(req):
    guid = _guid_of(req)
    if guid is None:
        return error(401, "not signed in")
    with LOCK:
        account = _account(guid)
        appointments = list(account.get("monitoredAppointments") or []) if account.get("arrivalEnabled") else []
    return json_response({"Appointments": appointments})


@route("POST", API + "/arrival/cancel")
def arrival_cancel(req):
    """The patient will not check in to the appointment: its arrival is no longer monitored."""
    guid = _guid_of(req)
    if guid is None:
        return error(401, "not signed in")
    csn = (req.json() or {}).get("Csn")
    with LOCK:
        account = _account(guid)
        account["monitoredAppointments"] = [a for a in account.get("monitoredAppointments", []) if a.get("Csn") != csn]
    return json_response({"Success": True})
