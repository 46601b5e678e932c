"""Routes of the support part: a session kept in a cookie (networking library), the Countly server
that the analytics library's Countly provider reports to.

POST /support/session            opens a session: Set-Cookie SESSION=<new id>; answers {"session": id, "data": body}
GET  /support/session            the session of the SESSION cookie, or 401 without a known one
GET|POST /countly/i              Countly's ingest: a session start or end, events (JSON) of a device; kept in memory
"""
import json
import secrets
import urllib.parse

from server import LOCK, error, json_response, route

SESSIONS = {}
COUNTLY = {}  # app_key -> device_id -> {"sessions": n, "events": [...]}


@route("POST", "/support/session")
def open_session(req):
    sid = secrets.token_hex(12)
    with LOCK:
        SESSIONS[sid] = req.json() if req.body else {}
    return json_response({"session": sid, "data": SESSIONS[sid]}).cookie("SESSION", sid)


@route("GET", "/support/session")
def read_session(req):
    sid = req.cookies.get("SESSION")
    with LOCK:
        data = SESSIONS.get(sid)
    if data is None:
        return error(401, "no session")
    return json_response({"session": sid, "data": data})


@route("*", "/countly/i")
def countly_ingest(req):
    params = dict(req.query)
    if req.method == "POST" and req.body:
        params.update({k: v[-1] for k, v in urllib.parse.parse_qs(req.body.decode("utf-8")).items()})
    if not params.get("app_key") or not params.get("device_id"):
        return error(400, "app_key and device_id are required")
    with LOCK:
        device = COUNTLY.setdefault(params["app_key"], {}).setdefault(params["device_id"], {"sessions": 0, "events": []})
        if params.get("begin_session") == "1":
            device["sessions"] += 1
        if params.get("events"):
            device["events"].extend(json.loads(params["events"]))
    return json_response({"result": "Success"})
