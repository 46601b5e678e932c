"""The Countly server that the analytics library's Countly provider
reports to.

GET|POST /countly/i              Countly's ingest: a session start or end, events (JSON) of a device; kept in memory
"""
import json
import urllib.parse

from server import LOCK, error, json_response, route

COUNTLY = {}  # app_key -> device_id -> {"sessions": n, "events": [...]}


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
