"""Routes of the video visit: the visit back end, its conference API with server-sent
events, and the guest-invite flow. Answers come from data/video_visits.json, data/video_content.json
and what the clients did (tokens issued, participants in each conference, calls, chat messages).

Visit back end (base URL: https://<host>/videovisit; the app's calls carry "Bearer <conference token>"):
  GET  /healthcareanywhere/nativeportal/config    the VMS environments a development build picks from
  GET  /videovisit/setup?token=                   appointment, signed-in user, room, web config
  PUT  /videovisit/join                           binds the participant id to the member (body: osName,
                                                  pexipParticipantUUID, preferences{firstName, phoneNumber})
  PUT  /videovisit/leave?token=                   the member leaves; the conference ends when the host leaves
  GET  /videovisit/participant?appointmentMeetingRoomNumber=   the participants in the visit's conference
  POST /videovisit/dialout?token=                 calls a phone number into the conference
  GET  /videovisit/waitingroom/content?region=&lang=   waiting-room content
  GET  /videovisit/event?...&event=RUNNING_LATE   running-late events while no clinician is in the room
  GET  /videovisit/renewtoken                     renews the conference token
  POST /videovisit/survey                         the post-visit survey
  GET  /videovisit/help/<region>/<lang>/vv-help-member   help questions and answers
Conference API (https://<pexip node>/api/client/v2/conferences/<alias>/...; pexipNode is this host):
  POST request_token (header pin; body display_name)    guest PIN -> guest, host PIN -> chair
  POST refresh_token (header token)
  GET  events?token=                                    server-sent events: participant_create/update/
                                                        delete, message_received, call_disconnected
  POST participants/<uuid>/calls (body call_type, sdp)  answers the offer (SDP answer, call_uuid)
  POST participants/<uuid>/calls/<call>/ack | new_candidate | disconnect
  POST message?token=                                   chat message to the other participants
Guest invite (https://videovisit-<env>.clinic.example/..., reached through the server as HTTPS proxy):
  GET  /healthcareanywhere/care/guest/application/context   gateway base paths and a ping access token
  GET  /healthcareanywhere/nativeportal/content/care/<lang>/native/guest   terms and conditions
  PUT  /guestmgmtbff/invitation (Bearer access; body token=invite)   whom the invitation is for
  PUT  /guestmgmtbff/agreement (Bearer access; body token=identity)  terms accepted
  POST /guestmgmtbff/adhoc/join|deny|decline (body token=identity, agreement)   join gives the visit's
                                                  conference token
  POST /guestmgmtbff/token                         a new access token
"""
import json
import queue
import re
import secrets
import uuid as uuidlib

from server import LOCK, Stream, data, error, json_response, route, tls_names

# the fixed host names of the video visit code (base environments, guest flow) end their TLS here
tls_names("*.health.example", "*.clinic.example")

CONFERENCES = {}     # alias -> {"visit", "participants": {uuid: participant}, "dialouts": n}
TOKENS = {}          # pexip token -> (alias, participant uuid)
MEMBERS = {}         # conference token -> pexip participant uuid of the member (from /join)
ACCESS_TOKENS = set()
IDENTITIES = {}      # identity token -> invite token
INVITES = {}         # invite token -> {"status", "agreed": version or None}
SURVEYS = []


def visits():
    return data("video_visits")


def content():
    return data("video_content")


def visit_by_token(token):
    return next((v for v in visits()["visits"] if v["token"] == token), None)


def bearer_visit(req):
    return visit_by_token(req.bearer() or req.query.get("token"))


def member_of(visit):
    if not visit.get("memberGuid"):
        return None
    return next((u for u in data("users")["users"] if u["guid"] == visit["memberGuid"]), None)


def ok(result=True):
    return json_response({"status": "success", "result": result})


def failure(status, code, message):
    return json_response({"code": str(code), "message": message}, status)


# ---------------------------------------------------------------- conference state

def conference(alias):
    """The conference of a room, with the visit's clinicians in it when the visit says so."""
    with LOCK:
        conf = CONFERENCES.get(alias)
        if conf is None:
            visit = next((v for v in visits()["visits"] if v["room"]["alias"] == alias), None)
            if visit is None:
                return None
            conf = CONFERENCES[alias] = {"visit": visit, "participants": {}, "dialouts": 0}
            if visit.get("providerInRoom"):
                for provider in visit["appointment"]["provider"]:
                    add_participant(conf, provider["name"], "chair", kind="provider", ident=provider["id"])
        return conf


def add_participant(conf, display_name, role, kind, ident=None, queue_events=False):
    participant = {"uuid": str(uuidlib.uuid4()), "display_name": display_name, "role": role, "kind": kind,
                   "id": ident or "", "is_muted": "NO", "token": None, "calls": {},
                   "queue": queue.Queue() if queue_events else None}
    conf["participants"][participant["uuid"]] = participant
    broadcast(conf, "participant_create", participant_event(participant), skip=participant["uuid"])
    return participant


def remove_participant(conf, uid):
    participant = conf["participants"].pop(uid, None)
    if participant is None:
        return
    if participant["token"]:
        TOKENS.pop(participant["token"], None)
    if participant["queue"]:
        participant["queue"].put((None, None))
    broadcast(conf, "participant_delete", {"uuid": uid})


def participant_event(p):
    return {"uuid": p["uuid"], "display_name": p["display_name"], "role": p["role"],
            "is_muted": p["is_muted"], "call_direction": "out" if p["kind"] == "dialout" else "in"}


def broadcast(conf, event, payload, skip=None):
    for p in list(conf["participants"].values()):
        if p["queue"] is not None and p["uuid"] != skip:
            p["queue"].put((event, payload))


def by_token(alias, token):
    with LOCK:
        found = TOKENS.get(token)
        if not found or found[0] != alias:
            return None, None
        conf = CONFERENCES.get(alias)
        return conf, conf["participants"].get(found[1]) if conf else None


# ---------------------------------------------------------------- visit back end

@route("GET", "/healthcareanywhere/nativeportal/config")
def environments(req):
    envs = [dict(env, nativeConferenceURL=req.base + "/videovisit") for env in content()["environments"]]
    return json_response({"shared": {"environments": envs}})


@route("GET", r"/videovisit/+setup")
def setup(req):
    visit = bearer_visit(req)
    if visit is None:
        return failure(401, 401, "unknown conference token")
    member = member_of(visit)
    appointment = dict(visit["appointment"])
    if member:
        name = "%s %s" % (member["firstName"], member["lastName"])
        patient = {"id": member["mrn"], "idType": "MRN", "name": name, "region": appointment["appointmentRegion"],
                   "patientKPHCHomeInstance": member["regionId"], "spokenLanguage": "en",
                   "interpreterRequired": False, "memberPreferences": None}
        user = {"id": member["guid"], "idType": "GUID", "name": name, "role": visit["role"],
                "region": appointment["appointmentRegion"]}
    else:
        name = visit.get("guestName", "Guest")
        patient = {"id": "", "idType": "", "name": name, "region": appointment["appointmentRegion"],
                   "patientKPHCHomeInstance": "", "spokenLanguage": "en", "interpreterRequired": False,
                   "memberPreferences": None}
        user = {"id": visit["token"], "idType": "INVITE", "name": name, "role": visit["role"],
                "region": appointment["appointmentRegion"]}
    appointment["patient"] = patient
    user.update({"languagePreference": "en", "applicationId": "KP_MEMBER_MOBILE_APP_ANDROID",
                 "channelId": "MOBILE", "registerId": visit["token"], "pexipParticipantUUID": ""})
    http_config = dict(visits()["httpConfig"])
    http_config["webView"] = {"help": {"baseUrl": req.base + "/videovisit/help"}}
    conference(visit["room"]["alias"])
    return json_response({
        "appointment": appointment,
        "signedInUser": user,
        "room": {"room": appointment["appointmentMeetingRoomNumber"], "alias": visit["room"]["alias"],
                 "pin": visit["room"]["guestPin"], "pexipNode": req.host},
        "webConfig": {"httpConfig": http_config},
    })


@route("PUT", r"/videovisit/+join")
def join(req):
    visit = bearer_visit(req)
    if visit is None:
        return failure(401, 401, "unknown conference token")
    body = req.json() or {}
    uid = body.get("pexipParticipantUUID")
    conf = conference(visit["room"]["alias"])
    with LOCK:
        if uid not in conf["participants"]:
            return failure(400, 400, "not in the conference")
        # an earlier session of the same member leaves when the member joins again
        earlier = MEMBERS.get(visit["token"])
        if earlier and earlier != uid:
            remove_participant(conf, earlier)
        MEMBERS[visit["token"]] = uid
        preferred = (body.get("preferences") or {}).get("firstName")
        if preferred:
            conf["participants"][uid]["preferred_name"] = preferred
    return json_response({"errors": None})


@route("PUT", r"/videovisit/+leave")
def leave(req):
    visit = bearer_visit(req)
    if visit is None:
        return failure(401, 401, "unknown conference token")
    body = req.json() or {}
    conf = conference(visit["room"]["alias"])
    with LOCK:
        uid = MEMBERS.pop(visit["token"], None)
        if uid:
            remove_participant(conf, uid)
        if body.get("endConference"):
            broadcast(conf, "call_disconnected", {"reason": "The host ended the conference"})
    return json_response({"errors": None})


def participant_json(visit, conf, p):
    member = member_of(visit)
    if MEMBERS.get(visit["token"]) == p["uuid"]:
        role, ident, name = visit["role"], member["guid"] if member else visit["token"], p["display_name"]
    elif p["kind"] == "dialout":
        role, ident, name = "DIAL_OUT", p["id"], p["display_name"]
    elif p["role"] == "chair":
        role, ident, name = "PROVIDER", p["id"], p["display_name"]
    else:
        role, ident, name = "GUEST_MEMBER", p["id"], p["display_name"]
    return {"name": name, "id": ident, "idType": "", "UUID": p["uuid"], "role": role, "vmrRole": p["role"],
            "host": p["role"] == "chair", "region": visit["appointment"]["appointmentRegion"],
            "applicationId": "", "channelId": "", "callDirection": "out" if p["kind"] == "dialout" else "in",
            "callQuality": "good", "hasMedia": True,
            "isMuted": p["is_muted"] == "YES", "isOnHold": False, "isStreaming": False}


@route("GET", r"/videovisit/+participant")
def participants(req):
    visit = bearer_visit(req)
    if visit is None:
        return failure(401, 401, "unknown conference token")
    room = req.query.get("appointmentMeetingRoomNumber")
    if room and room != visit["appointment"]["appointmentMeetingRoomNumber"]:
        return failure(404, 404, "no such meeting room")
    conf = conference(visit["room"]["alias"])
    with LOCK:
        listed = [participant_json(visit, conf, p) for p in conf["participants"].values()]
    return json_response({"participantCount": len(listed), "participants": listed, "errors": None})


@route("POST", r"/videovisit/+dialout")
def dialout(req):
    visit = bearer_visit(req)
    if visit is None:
        return failure(401, 401, "unknown conference token")
    dial = (req.json() or {}).get("dialOut") or {}
    number = re.sub(r"\D", "", dial.get("number", ""))
    if len(number) != 10:
        return failure(400, 400, "a phone number has 10 digits")
    conf = conference(visit["room"]["alias"])
    with LOCK:
        conf["dialouts"] += 1
        add_participant(conf, dial.get("displayName") or number, "guest", kind="dialout", ident=number)
    return json_response({"dialOut": {"number": number, "displayName": dial.get("displayName", ""),
                                      "role": dial.get("role", "")}, "errors": None})


@route("GET", r"/videovisit/+waitingroom/content")
def waiting_room_content(req):
    if bearer_visit(req) is None:
        return failure(401, 401, "unknown conference token")
    region = content()["waitingRoom"].get(req.query.get("region", ""))
    if region is None:
        return failure(404, 404, "no waiting-room content for the region")
    return json_response(dict(region, errors=None))


@route("GET", r"/videovisit/+event")
def events(req):
    visit = bearer_visit(req)
    if visit is None:
        return failure(401, 401, "unknown conference token")
    if req.query.get("event") != "RUNNING_LATE":
        return json_response({"eventCount": "0", "event": [], "errors": None})
    conf = conference(visit["room"]["alias"])
    with LOCK:
        clinician_in = any(p["role"] == "chair" for p in conf["participants"].values())
    late = [] if clinician_in else visit.get("runningLate", [])
    return json_response({"eventCount": str(len(late)), "event": late, "errors": None})


@route("GET", r"/videovisit/+renewtoken")
def renew_token(req):
    if bearer_visit(req) is None:
        return failure(401, 401, "unknown conference token")
    return json_response({"data": "renewed", "errors": None})


@route("POST", r"/videovisit/+survey")
def survey(req):
    answer = (req.json() or {}).get("survey")
    if not answer or answer.get("rating") in (None, "", "0"):
        return failure(400, 400, "a survey needs a rating")
    with LOCK:
        SURVEYS.append(answer)
    return json_response({"data": "received", "errors": None})


@route("GET", r"/videovisit/+help/(?P<region>[^/]+)/(?P<lang>[^/]+)/vv-help-member")
def help_questions(req, region, lang):
    help_content = content()["help"]
    questions = help_content.get(lang) or help_content["en"]
    return json_response({"questions": questions, "css": help_content["css"], "errors": None})


# ---------------------------------------------------------------- conference API

CONF = r"/api/client/v2/conferences/(?P<alias>[^/]+)"


@route("POST", CONF + "/request_token")
def request_token(req, alias):
    conf = conference(alias)
    if conf is None:
        return json_response({"status": "failed", "result": "conference not found"}, 404)
    room = conf["visit"]["room"]
    pin = req.header("pin")
    role = "chair" if pin == room["hostPin"] else "guest" if pin == room["guestPin"] else None
    if role is None:
        return json_response({"status": "failed", "result": "invalid PIN"}, 403)
    name = (req.json() or {}).get("display_name") or "Guest"
    with LOCK:
        participant = add_participant(conf, name, role, kind="client", queue_events=True)
        participant["token"] = secrets.token_hex(16)
        TOKENS[participant["token"]] = (alias, participant["uuid"])
    return ok({"token": participant["token"], "expires": "120", "participant_uuid": participant["uuid"],
               "display_name": name, "role": role.upper() if role == "chair" else "GUEST"})


@route("POST", CONF + "/refresh_token")
def refresh_token(req, alias):
    conf, participant = by_token(alias, req.header("token"))
    if participant is None:
        return json_response({"status": "failed", "result": "invalid token"}, 403)
    with LOCK:
        TOKENS.pop(participant["token"], None)
        participant["token"] = secrets.token_hex(16)
        TOKENS[participant["token"]] = (alias, participant["uuid"])
    return ok({"token": participant["token"], "expires": "120", "display_name": participant["display_name"]})


@route("GET", CONF + "/events")
def event_stream(req, alias):
    conf, participant = by_token(alias, req.query.get("token"))
    if participant is None:
        return json_response({"status": "failed", "result": "invalid token"}, 403)
    with LOCK:
        present = [participant_event(p) for p in conf["participants"].values()]

    def chunks():
        try:
            yield ": connected\n\n"
            for event in present:
                yield "event: participant_create\ndata: %s\n\n" % json.dumps(event)
            while True:
                try:
                    name, payload = participant["queue"].get(timeout=3)
                except queue.Empty:
                    yield ": keep-alive\n\n"
                    continue
                if name is None:
                    return
                yield "event: %s\ndata: %s\n\n" % (name, json.dumps(payload))
        finally:
            with LOCK:
                if participant["uuid"] in conf["participants"] and participant["queue"] is not None:
                    remove_participant(conf, participant["uuid"])
    return Stream(chunks())


def answer_for(offer):
    """An SDP answer to the offer: each media section accepted with its first codec, this end's ICE
    credentials and DTLS role, and the direction mirrored."""
    session = secrets.randbelow(10 ** 12)
    ufrag, pwd = secrets.token_hex(2), secrets.token_hex(12)
    fingerprint = ":".join("%02X" % b for b in secrets.token_bytes(32))
    sections, current = [], None
    for line in offer.replace("\r\n", "\n").split("\n"):
        if line.startswith("m="):
            current = {"m": line, "attrs": []}
            sections.append(current)
        elif current is not None and line:
            current["attrs"].append(line)
    out = ["v=0", "o=- %d 1 IN IP4 127.0.0.1" % session, "s=-", "t=0 0"]
    for section in sections:
        kind, _port, proto, *payloads = section["m"][2:].split()
        attrs = section["attrs"]
        mid = next((a[6:] for a in attrs if a.startswith("a=mid:")), "0")
        direction = next((a[2:] for a in attrs if a[2:] in ("sendrecv", "sendonly", "recvonly", "inactive")), "sendrecv")
        payload = payloads[0] if payloads else "0"
        out += ["m=%s 9 %s %s" % (kind, proto, payload), "c=IN IP4 0.0.0.0", "a=rtcp:9 IN IP4 0.0.0.0",
                "a=ice-ufrag:" + ufrag, "a=ice-pwd:" + pwd, "a=fingerprint:sha-256 " + fingerprint,
                "a=setup:active", "a=mid:" + mid,
                "a=" + {"sendonly": "recvonly", "recvonly": "sendonly"}.get(direction, direction), "a=rtcp-mux"]
        out += [a for a in attrs if a.startswith(("a=rtpmap:%s " % payload, "a=fmtp:%s " % payload))]
    return "\r\n".join(out) + "\r\n"


@route("POST", CONF + r"/participants/(?P<uid>[^/]+)/calls")
def call(req, alias, uid):
    conf, participant = by_token(alias, req.header("token"))
    if participant is None or participant["uuid"] != uid:
        return json_response({"status": "failed", "result": "invalid token"}, 403)
    body = req.json() or {}
    if body.get("call_type") != "WEBRTC" or not str(body.get("sdp", "")).startswith("v=0"):
        return json_response({"status": "failed", "result": "a WEBRTC call needs an SDP offer"}, 400)
    call_uuid = str(uuidlib.uuid4())
    with LOCK:
        participant["calls"][call_uuid] = {"offer": body["sdp"], "acked": False, "candidates": [],
                                           "presentation": body.get("present") == "main"}
    return ok({"call_uuid": call_uuid, "sdp": answer_for(body["sdp"])})


@route("POST", CONF + r"/participants/(?P<uid>[^/]+)/calls/(?P<call_uuid>[^/]+)/(?P<action>ack|new_candidate|disconnect)")
def call_action(req, alias, uid, call_uuid, action):
    conf, participant = by_token(alias, req.header("token"))
    if participant is None or participant["uuid"] != uid:
        return json_response({"status": "failed", "result": "invalid token"}, 403)
    with LOCK:
        current = participant["calls"].get(call_uuid)
        if current is None:
            return json_response({"status": "failed", "result": "no such call"}, 404)
        if action == "ack":
            current["acked"] = True
        elif action == "new_candidate":
            current["candidates"].append({k: req.query.get(k, "") for k in ("candidate", "mid", "ufrag", "pwd")})
        else:
            participant["calls"].pop(call_uuid)
    return ok(True)


@route("POST", CONF + "/message")
def message(req, alias):
    conf, participant = by_token(alias, req.query.get("token") or req.header("token"))
    if participant is None:
        return json_response({"status": "failed", "result": "invalid token"}, 403)
    body = req.json() or {}
    payload = body.get("payload", "")
    if not payload:
        return json_response({"status": "failed", "result": "empty message"}, 400)
    with LOCK:
        broadcast(conf, "message_received", {"origin": participant["display_name"], "uuid": participant["uuid"],
                                             "type": body.get("type", "text/plain"), "payload": payload},
                  skip=participant["uuid"])
    return json_response({"status": "success", "response": "sent", "errors": None})


# ---------------------------------------------------------------- guest invite

def invitation(token):
    return next((i for i in content()["invitations"] if i["inviteToken"] == token), None)


def access_ok(req):
    with LOCK:
        return req.bearer() in ACCESS_TOKENS


def identity_invite(req):
    body = req.json() or {}
    with LOCK:
        invite = IDENTITIES.get(body.get("token"))
        return invite, (INVITES.get(invite) if invite else None), body


def new_access_token():
    token = secrets.token_hex(16)
    with LOCK:
        ACCESS_TOKENS.add(token)
    return token


@route("GET", "/healthcareanywhere/care/guest/application/context")
def guest_context(req):
    if req.query.get("workflow") != "guestFlow":
        return failure(400, 400, "unknown workflow")
    return json_response({"config": {
        "services": {"kpApiGateway": {"basePaths": {"guestmgmtbff": req.base + "/guestmgmtbff",
                                                    "meetingauthenticationbff": req.base + "/meetingauthbff"},
                                      "envlbl": "local"}},
        "token": {"status": "active", "pingToken": {"access_token": new_access_token(), "token_type": "Bearer",
                                                     "expires_in": "3600"}}}})


@route("POST", "/guestmgmtbff/token")
def guest_token(req):
    return json_response({"access_token": new_access_token(), "token_type": "Bearer", "expires_in": 3600})


@route("GET", r"/healthcareanywhere/nativeportal/content/care/(?P<lang>[^/]+)/native/guest")
def guest_terms(req, lang):
    terms = content()["terms"].get(lang) or content()["terms"]["en"]
    return json_response({"tnc.guestFlow.body": terms["body"], "tnc.guestFlow.version": terms["version"]})


@route("PUT", "/guestmgmtbff/invitation")
def guest_invitation(req):
    if not access_ok(req):
        return failure(401, 401, "access token required")
    token = (req.json() or {}).get("token")
    invite = invitation(token)
    with LOCK:
        state = INVITES.setdefault(token, {"status": "sent", "agreed": None}) if invite else None
        if invite is None or state["status"] in ("denied", "declined"):
            return failure(409, 409, "the invitation is not valid or the visit has ended")
        identity = secrets.token_hex(16)
        IDENTITIES[identity] = token
    return json_response({"meetingId": invite["meetingId"],
                          "attendee": {"displayName": invite["displayName"], "role": invite["role"]},
                          "invitation": {"id": token, "status": state["status"]}, "token": identity})


@route("PUT", "/guestmgmtbff/agreement")
def guest_agreement(req):
    if not access_ok(req):
        return failure(401, 401, "access token required")
    invite, state, _ = identity_invite(req)
    if state is None:
        return failure(409, 409, "unknown identity")
    with LOCK:
        state["agreed"] = (content()["terms"]["en"])["version"]
    return json_response({"errors": None})


@route("POST", r"/guestmgmtbff/adhoc/(?P<action>join|deny|decline)")
def guest_adhoc(req, action):
    if not access_ok(req):
        return failure(401, 401, "access token required")
    invite, state, body = identity_invite(req)
    if state is None or state["status"] in ("denied", "declined"):
        return failure(409, 409, "the invitation is not valid or the visit has ended")
    if action == "join":
        agreement = body.get("agreement") or {}
        version = content()["terms"]["en"]["version"]
        if state["agreed"] != version or agreement.get("tncGuestFlowVersion") != version:
            return failure(400, 400, "the current terms and conditions were not accepted")
        with LOCK:
            state["status"] = "joined"
        visit = visit_by_token(invitation(invite)["visitToken"])
        return json_response({"conferenceToken": visit["token"],
                              "conferenceURL": req.base + "/videovisit", "errors": None})
    with LOCK:
        state["status"] = "denied" if action == "deny" else "declined"
    return json_response({"errors": None})
