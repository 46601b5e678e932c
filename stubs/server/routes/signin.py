"""Sign-in service: what the sign-in library (org.kp.mdk.kpconsumerauth) talks to.

All under /kpca (res/raw/kpca_kpenvironments.json names the base URLs):
  /kpca/pf         the OAuth server: authorization-code flow with PKCE (S256) driven through the
                   authentication-flow API (flow id -> user name and password -> device profile ->
                   optional MFA device choice and passcode -> code -> tokens), refresh and revoke
  /kpca/signon_service/v2/interrupt    user info and the interrupts the user still has to answer
                   (terms and conditions, secret questions, e-mail mismatch, stay in touch), and
                   the answers (PUT); .../secretquestions the questions to choose from
  /kpca/api        forgot user ID, change password and user ID, audit log
  /kpca/web, /kpca/web-es    terms and conditions content, register and forgot-password pages

Accounts are data/users.json (by user name and password). A user's interrupts are computed from
the account: terms accepted in an older version than data/signin_tnc.json's, no secret questions
on file, an e-mail that differs from the one MyChart holds (epicEmail), an e-mail not verified.
Passcodes go to a stand-in outbox instead of a phone or mailbox: GET /kpca/outbox?to=<contact>.
The access token is a JWT (server.jwt_encode) with the claims the app and the library read.
"""
import base64
import hashlib
import json
import re
import secrets
import time
import urllib.parse

from server import route, json_response, text_response, error, data, jwt_encode, jwt_decode, LOCK, Response

PF = "/kpca/pf"
FLOWS = {}        # flow id -> flow
CODES = {}        # authorization code -> {guid, client_id, redirect_uri, challenge}
REFRESH = {}      # refresh token -> guid
REVOKED = set()   # revoked access tokens
OUTBOX = []       # passcodes "sent": {to, text, time}
AUDIT = []        # audit log entries received


def _users():
    return data("users")["users"]


def _by_guid(guid):
    return next((u for u in _users() if u["guid"] == guid), None)


def _by_name(name):
    return next((u for u in _users() if u["username"].lower() == (name or "").lower()), None)


def _tnc():
    return data("signin_tnc")


def _ping_error(status, code, user_message, detail_code):
    """An error of the authentication-flow API: a top-level code and one detail the app shows."""
    return json_response({"code": code, "message": user_message,
                          "details": [{"code": detail_code, "message": user_message,
                                       "userMessage": user_message}]}, status)


def _redirect(location, cookie=None):
    resp = Response(302, b"", "text/plain", [("Location", location)])
    if cookie:
        resp.cookie(*cookie)
    return resp


def _with_query(url, **params):
    return url + ("&" if "?" in url else "?") + urllib.parse.urlencode(params)


def _s256(verifier):
    digest = hashlib.sha256(verifier.encode("ascii")).digest()
    return base64.urlsafe_b64encode(digest).rstrip(b"=").decode()


# --- authorization endpoint -----------------------------------------------------------------------

@route("GET", PF + "/as/authorization.oauth2")
def authorize(req):
    q = req.query
    if q.get("response_type") != "code" or not q.get("client_id") or not q.get("redirect_uri"):
        return error(400, "invalid_request")
    if q.get("code_challenge_method", "S256") != "S256" or not q.get("code_challenge"):
        return error(400, "PKCE with S256 is required")
    if q.get("prompt") == "login":
        # a new sign-in: the authentication flow starts, the browser (here the app's cookie jar)
        # keeps the flow in the PF cookie
        flow_id = secrets.token_hex(8)
        with LOCK:
            FLOWS[flow_id] = {"id": flow_id, "status": "USERNAME_PASSWORD_REQUIRED", "guid": None,
                              "client_id": q["client_id"], "otp": None, "otpTo": None, "attempts": 0}
        return _redirect(_with_query(req.base + PF + "/authn", flowId=flow_id), ("PF", flow_id))
    flow = FLOWS.get(req.cookies.get("PF", ""))
    if not flow or flow["status"] != "RESUME" or flow["client_id"] != q["client_id"]:
        return _redirect(_with_query(q["redirect_uri"], error="login_required"))
    code = secrets.token_urlsafe(16)
    with LOCK:
        CODES[code] = {"guid": flow["guid"], "client_id": q["client_id"], "redirect_uri": q["redirect_uri"],
                       "challenge": q["code_challenge"]}
        flow["status"] = "COMPLETED"
    return _redirect(_with_query(q["redirect_uri"], code=code))


# --- authentication flow API ------------------------------------------------------------------------

def _devices(user):
    devices = []
    if user.get("phone"):
        devices.append({"id": "sms-" + user["guid"], "type": "SMS", "target": user["phone"][-4:],
                        "usable": True, "nickname": "Mobile phone", "defaultDevice": True})
    if user.get("email"):
        name, _, domain = user["email"].partition("@")
        devices.append({"id": "email-" + user["guid"], "type": "EMAIL", "target": name[0] + "***@" + domain,
                        "usable": True, "nickname": "E-mail", "defaultDevice": not devices})
    return devices


def _send_passcode(flow, user, device_id):
    contact = user["phone"] if device_id.startswith("sms-") else user["email"]
    flow["otp"] = "%06d" % secrets.randbelow(1000000)
    flow["otpTo"] = device_id
    flow["attempts"] = 0
    with LOCK:
        OUTBOX.append({"to": contact, "text": "Your passcode is %s" % flow["otp"], "time": int(time.time())})


def _state(flow, **extra):
    return json_response(dict({"id": flow["id"], "status": flow["status"]}, **extra))


@route("GET", PF + "/pf-ws/authn/flows/(?P<flow_id>[0-9a-f]+)")
def flow_state(req, flow_id):
    flow = FLOWS.get(flow_id)
    if not flow:
        return _ping_error(404, "RESOURCE_NOT_FOUND", "The sign-in has expired.", "INVALID_FLOW")
    return _state(flow)


@route("POST", PF + "/pf-ws/authn/flows/(?P<flow_id>[0-9a-f]+)")
def flow_action(req, flow_id):
    flow = FLOWS.get(flow_id)
    if not flow:
        return _ping_error(404, "RESOURCE_NOT_FOUND", "The sign-in has expired.", "INVALID_FLOW")
    m = re.search(r"vnd\.pingidentity\.(\w+)\+json", req.header("Content-Type", ""))
    action = m.group(1) if m else ""
    body = req.json() or {}
    user = _by_guid(flow["guid"]) if flow["guid"] else None
    status = flow["status"]

    if action == "checkUsernamePassword" and status == "USERNAME_PASSWORD_REQUIRED":
        candidate = _by_name(body.get("username"))
        if not candidate or candidate["password"] != body.get("password"):
            return _ping_error(400, "VALIDATION_ERROR", "The user ID or password you entered is not correct.",
                               "CREDENTIAL_VALIDATION_FAILED")
        flow["guid"] = candidate["guid"]
        flow["status"] = "MUST_CHANGE_PASSWORD" if candidate.get("mustChangePassword") else "DEVICE_PROFILE_REQUIRED"
        return _state(flow)

    if action == "checkNewPassword" and status == "MUST_CHANGE_PASSWORD":
        if body.get("existingPassword") != user["password"] or (body.get("username") or "").lower() != user["username"]:
            return _ping_error(400, "VALIDATION_ERROR", "The temporary password is not correct.",
                               "CREDENTIAL_VALIDATION_FAILED")
        new = body.get("newPassword") or ""
        if len(new) < 8 or new == user["password"]:
            return _ping_error(400, "VALIDATION_ERROR", "Choose a password of 8 or more characters you have not used.",
                               "PASSWORD_POLICY_VIOLATION")
        with LOCK:
            user["password"] = new
            user["mustChangePassword"] = False
        flow["status"] = "DEVICE_PROFILE_REQUIRED"
        return _state(flow)

    if action == "submitDeviceProfile" and status == "DEVICE_PROFILE_REQUIRED":
        flow["status"] = "AUTHENTICATION_REQUIRED" if user.get("mfa") else "RESUME"
        return _state(flow)

    if action == "authenticate" and status == "AUTHENTICATION_REQUIRED":
        devices = _devices(user)
        if len(devices) == 1:
            _send_passcode(flow, user, devices[0]["id"])
            flow["status"] = "OTP_REQUIRED"
        else:
            flow["status"] = "DEVICE_SELECTION_REQUIRED"
        return _state(flow, devices=devices)

    if action == "selectDevice" and status in ("DEVICE_SELECTION_REQUIRED", "OTP_REQUIRED"):
        device_id = (body.get("deviceRef") or {}).get("id")
        if device_id not in [d["id"] for d in _devices(user)]:
            return _ping_error(400, "VALIDATION_ERROR", "Choose where to send your passcode.", "INVALID_DEVICE")
        _send_passcode(flow, user, device_id)
        flow["status"] = "OTP_REQUIRED"
        return _state(flow)

    if action == "checkOtp" and status == "OTP_REQUIRED":
        if flow["otp"] and body.get("otp") == flow["otp"]:
            flow["status"] = "MFA_COMPLETED"
            flow["otp"] = None
            return _state(flow)
        flow["attempts"] += 1
        if flow["attempts"] >= 3:
            flow["status"] = "MFA_FAILED"
            return _state(flow, userMessage="Too many wrong passcodes. Sign in again to get a new one.")
        return _ping_error(400, "VALIDATION_ERROR", "The passcode you entered is not correct.", "INVALID_OTP")

    if action == "continueAuthentication" and status == "MFA_COMPLETED":
        flow["status"] = "RESUME"
        return _state(flow)

    return _ping_error(400, "INVALID_ACTION_ID", "This step of the sign-in is not available now.", "INVALID_ACTION_ID")


# --- tokens -----------------------------------------------------------------------------------------

def _tokens(user, client_id):
    claims = {"sub": user["guid"], "kpGUID": user["guid"], "guid": user["guid"], "kpRegionID": user["regionId"],
              "kpLoginID": user["username"], "given_name": user["firstName"], "family_name": user["lastName"],
              "preferred_username": user["username"], "client_id": client_id, "jti": secrets.token_hex(8)}
    if user.get("passwordChangedAt"):
        claims["kpLastPasswordResetDateTime"] = user["passwordChangedAt"]
    refresh = secrets.token_urlsafe(24)
    with LOCK:
        REFRESH[refresh] = (user["guid"], client_id)
    return {"access_token": jwt_encode(claims), "refresh_token": refresh,
            "id_token": jwt_encode({"sub": user["guid"], "aud": client_id}), "token_type": "Bearer",
            "expires_in": 3600}


@route("POST", PF + "/as/token.oauth2")
def token(req):
    form = req.form()
    grant = form.get("grant_type")
    if grant == "authorization_code":
        with LOCK:
            entry = CODES.pop(form.get("code", ""), None)
        if (not entry or entry["client_id"] != form.get("client_id") or entry["redirect_uri"] != form.get("redirect_uri")
                or _s256(form.get("code_verifier", "")) != entry["challenge"]):
            return json_response({"error": "invalid_grant", "error_description": "The code is not valid."}, 400)
        return json_response(_tokens(_by_guid(entry["guid"]), entry["client_id"]))
    if grant == "refresh_token":
        with LOCK:
            entry = REFRESH.pop(form.get("refresh_token", ""), None)
        if not entry:
            return json_response({"error": "invalid_grant", "error_description": "The refresh token is not valid."}, 400)
        return json_response(_tokens(_by_guid(entry[0]), entry[1]))
    return json_response({"error": "unsupported_grant_type"}, 400)


@route("POST", PF + "/as/revoke_token.oauth2")
def revoke(req):
    tok = req.form().get("token", "")
    with LOCK:
        REFRESH.pop(tok, None)
        if jwt_decode(tok):
            REVOKED.add(tok)
    return json_response({})


def _token_user(tok):
    claims = jwt_decode(tok or "")
    if not claims or tok in REVOKED:
        return None
    return _by_guid(claims.get("kpGUID"))


# --- sign-on service: user info and interrupts -------------------------------------------------------

INTERRUPTS = ["TNC NOT ACCEPTED", "SECRET QUESTIONS", "EMAIL MISMATCH", "STAY IN TOUCH"]
ANSWERS = {"TNC NOT ACCEPTED": ("tnc",), "SECRET QUESTIONS": ("secretQuestions",),
           "EMAIL MISMATCH": ("newEmail",), "STAY IN TOUCH": ("newEmail", "phone")}


def _pending(user):
    pending = []
    if user.get("acceptedTncVersion") != _tnc()["MobileTermsVersion"]:
        pending.append("TNC NOT ACCEPTED")
    if not user.get("secretQuestions"):
        pending.append("SECRET QUESTIONS")
    if user.get("epicEmail") and user["epicEmail"].lower() != user["email"].lower():
        pending.append("EMAIL MISMATCH")
    if not user.get("emailVerified"):
        pending.append("STAY IN TOUCH")
    return pending


def _user_info(user):
    return {"guid": user["guid"], "userId": user["username"], "mrn": user["mrn"], "firstName": user["firstName"],
            "lastName": user["lastName"], "preferredName": user.get("preferredName"), "mobilePhone": user.get("phone"),
            "email": user["email"], "epicEmail": user.get("epicEmail", user["email"]),
            "userTypes": user.get("userTypes", ["MBR"]), "ebizAccountRoles": user.get("ebizAccountRoles", ["MBR"]),
            "activationStatusCode": "ACTIVE"}


def _sign_on_answer(user):
    interrupts = [{"id": "int-%d" % (INTERRUPTS.index(n) + 1), "name": n, "type": "Mandatory"} for n in _pending(user)]
    return json_response({"success": True, "businessError": None, "systemError": None, "failureInfo": None,
                          "interruptList": interrupts, "userInfo": _user_info(user), "applicationEntitlements": None})


def _unauthorized():
    return json_response({"success": False, "businessError": None, "systemError": None,
                          "failureInfo": {"accountLocked": False, "errorCode": "INVALID_TOKEN", "authenticationFailed": True,
                                          "unauthorized": True, "errorMsg": "The sign-in has expired."},
                          "interruptList": None, "userInfo": None, "applicationEntitlements": None}, 401)


def _apply_answer(user, answer):
    details = {d.get("key"): d.get("value") for d in answer.get("details", [])}
    kind = answer.get("id")
    target = next((n for n in _pending(user) if kind in ANSWERS[n]), None)
    if target == "TNC NOT ACCEPTED":
        user["acceptedTncVersion"] = details.get("tnc")
    elif target == "SECRET QUESTIONS":
        chosen = [json.loads(v) for k, v in sorted(details.items())]
        known = {q["questionId"] for group in data("signin_secret_questions")["groups"].values() for q in group}
        if len(chosen) < 3 or any(q.get("questionId") not in known or not q.get("answer") for q in chosen):
            return False
        user["secretQuestions"] = [{"questionId": q["questionId"], "answer": q["answer"]} for q in chosen]
    elif target == "EMAIL MISMATCH":
        if not details.get("emailAddress"):
            return False
        user["email"] = user["epicEmail"] = details["emailAddress"]
    elif target == "STAY IN TOUCH":
        if details.get("emailAddress"):
            user["email"] = user["epicEmail"] = details["emailAddress"]
        if "areaCode" in details:
            user["phone"] = details.get("areaCode", "") + details.get("exchange", "") + details.get("subscriber", "")
        user["emailVerified"] = True
    return target is not None


@route("GET", "/kpca/signon_service/v2/interrupt")
def sign_on(req):
    user = _token_user(req.header("X-Usertoken"))
    # the member's single-sign-on session for the member sites and services (routes/core.py)
    return _sign_on_answer(user).cookie("KPSessionId", req.header("X-Usertoken")) if user else _unauthorized()


@route("PUT", "/kpca/signon_service/v2/interrupt")
def sign_on_answers(req):
    user = _token_user(req.header("X-Usertoken"))
    if not user:
        return _unauthorized()
    answers = req.json()
    if not isinstance(answers, list):
        return error(400, "a JSON array of answers is expected")
    with LOCK:
        for answer in answers:
            if not _apply_answer(user, answer):
                return json_response({"success": False, "businessError": None, "systemError": "INVALID_ANSWER",
                                      "failureInfo": None, "interruptList": None, "userInfo": None,
                                      "applicationEntitlements": None}, 400)
    return _sign_on_answer(user).cookie("KPSessionId", req.header("X-Usertoken"))


@route("GET", "/kpca/signon_service/v2/secretquestions")
def secret_questions(req):
    if not _token_user(req.header("X-Usertoken")):
        return _unauthorized()
    return json_response(data("signin_secret_questions")["groups"])


@route("GET", r"/kpca/web(?:-es)?/bin/kporg/service/common/labels\.(?P<lang>en|es)\.national\.kp-mobile-terms-and-conditions\.json")
def terms(req, lang):
    tnc = _tnc()
    return json_response({"MobileTermsVersion": tnc["MobileTermsVersion"], "MobileTnC": tnc["MobileTnC"][lang]})


# --- member API: forgot user ID, change password and user ID, audit ---------------------------------

@route("GET", "/kpca/api/care/v2.0/user/id")
def forgot_user_id(req):
    mrn, dob = req.header("X-mrn", "").lstrip("0"), req.header("X-dob", "")
    region, last = req.header("X-regioncode", ""), req.header("X-lastname", "")
    for user in _users():
        birth = "%s/%s/%s" % (user["birthDate"][5:7], user["birthDate"][8:10], user["birthDate"][:4])
        if (user["mrn"].lstrip("M0") == mrn.lstrip("M0") and birth == dob and user["regionId"] == region.upper()
                and user["lastName"].lower() == last.strip().lower()):
            return json_response({"update": None, "userid": user["username"], "errors": None})
    return json_response({"update": None, "userid": None,
                          "errors": {"error": [{"code": "forgotuserid.usernotfound",
                                                "message": "No user matches this information."}]}})


@route("PUT", "/kpca/api/foundation-services/v1/profile")
def change_password(req):
    user = _token_user(req.bearer())
    if not user:
        return json_response({"httpCode": "401", "httpMessage": "Unauthorized",
                              "moreInformation": "The sign-in has expired."}, 401)
    info = (req.json() or {}).get("userIdentityInfo") or {}
    if "userId" in info:
        return _change_user_id(user, info["userId"] or "")
    if info.get("currentPassword") != user["password"]:
        return json_response({"errors": [{"code": "REQUEST_FAILED", "message": "The current password is not correct."}]}, 400)
    new = info.get("password") or ""
    if new == user["password"]:
        return json_response({"errors": [{"code": "PASSWORD_REUSE", "message": "This password was used before."}]}, 400)
    if len(new) < 8:
        return json_response({"errors": [{"code": "INVALID_PASSWORD", "message": "The password is too short."}]}, 400)
    with LOCK:
        user["password"] = new
    return json_response({"errors": None, "infos": [{"code": "PASSWORD_CHANGED", "message": "The password was changed."}]})


def _change_user_id(user, new):
    """The profile's user ID (update user ID): signing in takes the new one from then on."""
    if not re.fullmatch(r"(?=.*[A-Za-z])[-A-Za-z0-9@_.]{6,50}", new):
        return json_response({"errors": [{"code": "INVALID_USERID", "message": "This user ID is not valid."}]}, 400)
    with LOCK:
        if _by_name(new) not in (None, user):
            return json_response({"errors": [{"code": "USERID_TAKEN", "message": "This user ID is taken."}]}, 400)
        user["username"] = new
    return json_response({"errors": None, "infos": [{"code": "USERID_CHANGED", "message": "The user ID was changed."}]})


@route("POST", "/kpca/api/mycare/v1.0/audit")
def audit(req):
    user = _token_user(req.bearer())
    if not user:
        return error(401, "unauthorized")
    entry = req.json() or {}
    with LOCK:
        AUDIT.append(dict(entry, guid=user["guid"]))
    return json_response({"status": "recorded"})


# --- web pages and the passcode outbox -----------------------------------------------------------------

PAGE = """<!DOCTYPE html><html><head><meta charset="utf-8"><title>%s</title></head><body><h1>%s</h1>%s</body></html>"""


@route("GET", r"/kpca/web(?:-es)?/register\.mobile\.html")
def register_page(req):
    return text_response(PAGE % ("Register", "Register for an account",
                                 '<p>Registering needs your medical record number.</p>'
                                 '<p><a href="/kpca/web/exittomobilenative/signon">Sign in</a></p>'), 200,
                         "text/html; charset=utf-8")


@route("GET", r"/kpca/web(?:-es)?/forgot-password\.mobile\.html")
def forgot_password_page(req):
    return text_response(PAGE % ("Forgot password", "Reset your password",
                                 '<form method="get" action="/kpca/web/forgot-password">'
                                 '<input name="userid"><input name="email"><button>Reset</button></form>'
                                 '<p><a href="/kpca/web/exittomobilenative/forgotuserid">Forgot user ID</a></p>'), 200,
                         "text/html; charset=utf-8")


@route("GET", "/kpca/web/forgot-password")
def forgot_password(req):
    """Sends the user a reset link (to the outbox) and hands the user ID back to the app."""
    user = _by_name(req.query.get("userid"))
    if not user or user["email"].lower() != (req.query.get("email") or "").lower():
        return _redirect(req.base + "/kpca/web/forgot-password.mobile.html?error=notfound")
    with LOCK:
        OUTBOX.append({"to": user["email"], "text": "Reset your password: %s/kpca/web/reset?user=%s" % (req.base, user["guid"]),
                       "time": int(time.time())})
    return _redirect(_with_query(req.base + "/kpca/web/exittomobilenative/signon", fpsuccess="true", userid=user["username"]))


@route("GET", "/kpca/outbox")
def outbox(req):
    to = req.query.get("to")
    return json_response([m for m in OUTBOX if not to or m["to"] == to])
