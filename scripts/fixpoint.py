#!/usr/bin/env python3
"""Brings files of src/main/java into the build as far as they compile.

  scripts/fixpoint.py [part ...]    (default: every part)

Clears the exclude lists of the named parts (build/excludes/<part>.txt), then compiles again and
again (mvn compile), each time adding to its part's list every file that kotlinc or javac reported
an error in, until the build is green. Lines of a list that start with '#' stay as they are: they
are files kept out for a reason (the README names it), each a pattern on the line below the comment.
The build's errors of the last round are in target/fixpoint.log.
"""
import os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = "src/main/java/"
STAGE = "target/src-main/"

MENU_TOP = {"Home", "GroupHealthTabHost", "MyCare", "SymptomChecker", "ConsultingNurse",
            "ConsultingNurseActivity", "ConsultingNurseManager", "ConsultNurseListener", "WaitTimes",
            "WaitTimesActivityGroup", "LocationsActivityGroup", "Preferences", "MyReminderPopup",
            "MemberServiceActivity", "LauncherPresenter", "LocationsMap", "LocationDetail",
            "LocationView", "GuidedCareCommonBottomFragment"}
BINDING_TOP = {"BR", "DataBinderMapperImpl", "DataBindingTriggerClass"}
FEATURES = ("benefits", "coveragedoc", "customerservice", "digitalid", "locations", "medications",
            "pharmacy", "midsGetPlan")
MENU = ("menu", "webview", "welcometour", "licenses", "onetrust", "gcn", "newhealthconcern",
        "carerecommendation", "ongoingmedicalcondition", "showallcareoptions",
        "contactmemberservice", "map")
PARTS = ("support", "signin", "core", "menu", "features", "binding", "chat", "video", "portal")


def part_of(rel):
    """rel: a path under src/main/java."""
    p = rel.split("/")
    if rel.startswith(("org/kp/kpnetworking/", "org/kp/kpsecurity/", "org/kp/mdk/log/",
                       "org/kp/mdk/kpapplinks/", "org/kp/analytics/", "ly/count/")):
        return "support"
    if rel.startswith("androidx/databinding/"):
        return "binding"
    if rel.startswith("org/kp/mdk/kpconsumerauth/"):
        return "signin"
    if rel.startswith(("org/kp/consumer/android/ivvsharedlibrary/", "org/talnoro/android/videovisit/")):
        return "binding" if rel.endswith("ivvsharedlibrary/DataBinderMapperImpl.java") else "video"
    if rel.startswith(("epic/", "com/brivitra/", "com/adobe/")):
        return "portal"
    if rel.startswith("org/talnoro/android/"):
        rest = p[3:]
        if len(rest) == 1:
            name = rest[0].rsplit(".", 1)[0]
            return "binding" if name in BINDING_TOP else "menu" if name in MENU_TOP else "core"
        if rest[0] == "databinding":
            return "binding"
        if rest[0] == "genesyschat":
            return "chat"
        if rest[0] in FEATURES:
            return "features"
        if rest[0] in MENU:
            return "menu"
        return "core"
    return "core"


def list_path(part):
    return os.path.join(ROOT, "build/excludes", part + ".txt")


def read_list(part):
    """(kept: lines under a comment, kept verbatim; files: the plain entries)"""
    kept, files, hold = [], [], False
    if os.path.exists(list_path(part)):
        for line in open(list_path(part)).read().splitlines():
            if line.startswith("#"):
                kept.append(line); hold = True
            elif line.strip():
                (kept if hold else files).append(line.strip()); hold = False
    return kept, files


def write_list(part, kept, files):
    with open(list_path(part), "w") as f:
        for line in kept + sorted(set(files) - set(kept)):
            f.write(line + "\n")


def errors(log):
    bad = set()
    # kotlinc (through antrun): "[java] /abs/F.kt:12:5: error: ..."; javac: "[ERROR] /abs/F.java:[12,5] ..."
    for m in re.finditer(r"(?:\[java\] |^\[ERROR\] )(\S+?\.(?:kt|java))(?::\d+:\d+: error:|:\[\d+,\d+\])", log, re.M):
        path = m.group(1)
        i = path.find(STAGE)
        if i >= 0:
            bad.add(path[i + len(STAGE):])
        elif SRC in path:
            bad.add(path[path.find(SRC) + len(SRC):])
    return bad


def main():
    parts = sys.argv[1:] or PARTS
    for part in parts:
        kept, _ = read_list(part)
        write_list(part, kept, [])
    rounds = 0
    while True:
        rounds += 1
        r = subprocess.run(["mvn", "-o", "-B", "compile"], cwd=ROOT, capture_output=True, text=True)
        log = r.stdout + r.stderr
        open(os.path.join(ROOT, "target/fixpoint.log"), "w").write(log)
        if r.returncode == 0:
            print(f"green after {rounds} rounds")
            return 0
        bad = errors(log)
        if not bad:
            print("build fails without a file to blame: see target/fixpoint.log")
            return 1
        added = 0
        for part in parts:
            mine = {b for b in bad if part_of(b) == part}
            if not mine:
                continue
            kept, files = read_list(part)
            new = mine - set(files) - set(kept)
            added += len(new)
            write_list(part, kept, files + list(new))
        print(f"round {rounds}: {len(bad)} files with errors, {added} newly excluded")
        if not added:
            others = sorted(b for b in bad if part_of(b) not in parts)
            print("errors left in files already excluded or kept, or of other parts: "
                  + " ".join(others[:20]) + " (see target/fixpoint.log)")
            return 1


if __name__ == "__main__":
    sys.exit(main())
